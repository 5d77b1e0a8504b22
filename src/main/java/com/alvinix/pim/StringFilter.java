/*
 * Base type for predicates that accept or reject one string value.
 */
package com.alvinix.pim;

public abstract class StringFilter {
  public abstract boolean matches(String value);
}
