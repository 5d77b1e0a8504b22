/*
 * Groups attribute resource ids into int arrays, one array per styled component, with no behavior.
 */
package com.alvinix.pimsecure_lib;

/**
 * Styleable resource ids.
 * 
 */
public final class StyleableIds {
	public static final int[] colorPickerAttrs = {
			0x7f010000, 0x7f010001, 0x7f010002 };

	/**
	 * Shares its first two ids with toggleAttrs; only the third entry differs.
	 */
	public static final int[] sliderAttrs = { 0x7f010026, 0x7f010027,
			0x7f010029 };

	public static final int[] tabAttrs = {
			0x7f010003, 0x7f010004, 0x7f010005 };

	/**
	 * Holds sixteen consecutive ids in ascending order.
	 */
	public static final int[] chartAttrs = { 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
			0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015 };

	/**
	 * Has the same first two ids as sliderAttrs but ends with a different third id.
	 */
	public static final int[] toggleAttrs = { 0x7f010026, 0x7f010027,
			0x7f010028 };

	public static final int[] badgeAttrs = { 0x7f010016, 0x7f010017,
			0x7f010018, 0x7f010019 };

	/**
	 * Holds eleven consecutive ids in ascending order.
	 */
	public static final int[] ringAttrs = { 0x7f01001a, 0x7f01001b, 0x7f01001c,
			0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
			0x7f010022, 0x7f010023, 0x7f010024 };
}
