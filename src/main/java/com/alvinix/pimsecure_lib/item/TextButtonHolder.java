/*
 * Keeps references to a row's title text and action button.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.Button;
import android.widget.TextView;

public final class TextButtonHolder {
	public TextView titleView;
	public Button actionButton;
}
