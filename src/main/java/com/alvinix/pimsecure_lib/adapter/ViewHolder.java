/*
 * Holds the widgets of one row in public fields: four text views, two CheckBoxViews and two
 * EditTexts.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.widget.EditText;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class ViewHolder {
	public TextView titleView;
	public TextView summaryView;
	public TextView valueView;
	public TextView unitView;
	public CheckBoxView firstCheckBox;
	public CheckBoxView secondCheckBox;
	public EditText firstInput;
	public EditText secondInput;
}
