/*
 * Keeps references to one row's button, two text views and CheckBoxView; the fields are null until
 * assigned.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.Button;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class ButtonCheckHolder {
	public Button actionButton;
	public TextView titleView;
	public TextView summaryView;
	public CheckBoxView checkView;
}
