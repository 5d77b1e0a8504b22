/*
 * Keeps references to a row's icon, title, arrow image and summary.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextHolder {
	public ImageView iconView;
	public TextView titleView;
	public ImageView arrowView;
	public TextView summaryView;
}
