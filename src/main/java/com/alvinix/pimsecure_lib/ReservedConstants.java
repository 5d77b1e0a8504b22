/*
 * Empty final class that declares no fields, constructors or methods of its own.
 */
package com.alvinix.pimsecure_lib;

public final class ReservedConstants {
}
