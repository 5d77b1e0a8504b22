/*
 * Caches the day label of one calendar cell so recycled cells skip findViewById.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.widget.TextView;

final class DayViewHolder {
	final CalendarView owner;

	public TextView label;

	private DayViewHolder(CalendarView view) {
		owner = view;
	}

	DayViewHolder(CalendarView view, byte byte0) {
		this(view);
	}
}
