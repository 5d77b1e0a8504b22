/*
 * Holds one int resource id constant and has no other members or behavior.
 */
package com.alvinix.pimsecure_lib;

public final class LayoutIds {
    public static final int layoutId = 0x7f0c0003;
}
