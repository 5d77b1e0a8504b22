/*
 * Keeps a reference to a row's single title text view.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.TextView;

public final class TextHolder {
	public TextView titleView;
}
