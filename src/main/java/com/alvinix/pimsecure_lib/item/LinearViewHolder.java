/*
 * Keeps references to a row's icon, four text views and a LinearLayoutView content area, with no
 * behavior.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.LinearLayoutView;

public final class LinearViewHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView summaryView;
	public TextView detailView;
	public LinearLayoutView contentView;
	public TextView extraView;
}
