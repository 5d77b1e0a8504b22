/*
 * Holds one int resource id constant and has no other members or behavior.
 */
package com.alvinix.pimsecure_lib;

public final class ExtraIds {

	public static final int extraId = 0x7f070015;
}
