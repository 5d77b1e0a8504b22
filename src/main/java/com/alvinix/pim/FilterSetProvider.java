/*
 * Supplies, for a context, the set of numbers that data sources match against.
 */
package com.alvinix.pim;

import android.content.Context;

import java.util.HashSet;

 public abstract class FilterSetProvider {
   public abstract HashSet<String> getFilterSet(Context context);
 }
