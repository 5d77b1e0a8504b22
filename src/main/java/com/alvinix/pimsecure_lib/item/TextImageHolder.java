/*
 * Keeps references to a row's title, summary and icon views.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.ImageView;
import android.widget.TextView;

public final class TextImageHolder {
	public TextView titleView;
	public TextView summaryView;
	public ImageView iconView;
}
