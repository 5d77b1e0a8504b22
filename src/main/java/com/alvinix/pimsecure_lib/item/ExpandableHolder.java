/*
 * Keeps references to an expandable row's icon, three text views, arrow image and three
 * LinearLayout panels, with no behavior.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExpandableHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView summaryView;
	public TextView detailView;
	public ImageView arrowView;
	public LinearLayout topPanel;
	public LinearLayout bottomPanel;
	public LinearLayout footerPanel;
}
