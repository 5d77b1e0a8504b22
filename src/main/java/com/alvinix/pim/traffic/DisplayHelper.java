package com.alvinix.pim.traffic;

import android.content.Context;

/** Converts density-independent pixels for the usage chart. */
public final class DisplayHelper {
	private final float density;

	public DisplayHelper(Context context) {
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public int dpToPx(float dp) {
		return (int) (dp * density + 0.5f);
	}
}
