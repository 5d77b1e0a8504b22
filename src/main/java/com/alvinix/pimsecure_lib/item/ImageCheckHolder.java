/*
 * Keeps references to a row's icon, four text views, check box and divider view; the fields are
 * null until assigned.
 */
package com.alvinix.pimsecure_lib.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageCheckHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView summaryView;
	public TextView detailView;
	public CheckBox checkBox;
	public TextView extraView;
	public View divider;
}
