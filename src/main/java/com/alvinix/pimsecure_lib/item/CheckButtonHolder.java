/*
 * Keeps references to a row's two text views, two check boxes and one button; the fields are null
 * until assigned.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public final class CheckButtonHolder {
	public TextView titleView;
	public CheckBox firstCheckBox;
	public TextView subtitleView;
	public CheckBox secondCheckBox;
	public Button actionButton;
}
