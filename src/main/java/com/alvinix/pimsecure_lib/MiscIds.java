/*
 * Holds one int resource id constant and has no other members or behavior.
 */
package com.alvinix.pimsecure_lib;

public final class MiscIds {
    public static final int miscId = 0x7f0e0000;
}
