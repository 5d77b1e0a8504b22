/*
 * Base class for list row data: code, order, click listener and selection flag, plus shared date
 * formats that subclasses use when building display text.
 */
package com.alvinix.pimsecure_lib.item;

import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public abstract class ListItem {
	public int code;
	public int order;
	public View.OnClickListener clickListener;
	public boolean selected;

	protected static DateFormat monthDayTimeFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	protected static DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	protected static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	protected static DateFormat timeFormat = new SimpleDateFormat("HH:mm");

	public ListItem() {
		selected = false;
	}

	/**
	 * Replaces only dateTimeFormat. The new SimpleDateFormat picks up the current default locale
	 * and time zone, while the other three formats keep theirs.
	 */
	public static void resetDateTimeFormat() {
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}
}
