/*
 * Keeps references to a row's title and summary text views and its CheckBoxView.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class CheckViewHolder {
	public TextView titleView;
	public TextView summaryView;
	public CheckBoxView checkView;
}
