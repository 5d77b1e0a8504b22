/*
 * Keeps references to a row's two LinearLayout panels, icon, title and summary; each field starts
 * explicitly null.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutHolder {
	public LinearLayout topPanel = null;
	public ImageView iconView = null;
	public TextView titleView = null;
	public TextView summaryView = null;
	public LinearLayout bottomPanel = null;
}
