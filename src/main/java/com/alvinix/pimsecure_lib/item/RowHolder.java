/*
 * Keeps references to a row's icon, four text views, divider, status text, LinearLayout container
 * and CheckBoxView; the fields are null until assigned.
 */
package com.alvinix.pimsecure_lib.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class RowHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView summaryView;
	public TextView detailView;
	public TextView extraView;
	public View divider;
	public TextView statusView;
	public LinearLayout container;
	public CheckBoxView checkView;
}
