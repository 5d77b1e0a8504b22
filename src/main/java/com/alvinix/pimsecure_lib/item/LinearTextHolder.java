/*
 * Keeps references to a row's four text views and a LinearLayout container.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearTextHolder {
	public TextView titleView;
	public TextView summaryView;
	public TextView detailView;
	public LinearLayout container;
	public TextView extraView;
}
