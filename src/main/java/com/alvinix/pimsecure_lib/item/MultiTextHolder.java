/*
 * Keeps references to a row's label, value, count and extra text views plus its badge and arrow
 * images.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.ImageView;
import android.widget.TextView;

public final class MultiTextHolder {
	public TextView labelView;
	public TextView valueView;
	public ImageView badgeView;
	public TextView countView;
	public TextView extraView;
	public ImageView arrowView;
}
