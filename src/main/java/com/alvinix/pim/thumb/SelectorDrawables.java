/*
 * Builds a StateListDrawable from up to four drawable resource ids, each mapped onto a fixed list
 * of view state combinations. A StateListDrawable uses the first entry whose states all match the
 * view, so the order of the stateSets rows decides which drawable wins. The last row is empty and
 * matches any state, so it acts as the fallback.
 */
package com.alvinix.pim.thumb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectorDrawables {
	/**
	 * Rows are tried top to bottom: pressed+enabled, then focused+enabled, then enabled, then
	 * focused alone, then window-focused. For example, a view that is focused but disabled fails
	 * the first three rows and gets the focused drawable from row 3.
	 */
	private static final int[][] stateSets = { { android.R.attr.state_pressed, android.R.attr.state_enabled },
			{ android.R.attr.state_focused, android.R.attr.state_enabled },
			{ android.R.attr.state_enabled }, { android.R.attr.state_focused }, { android.R.attr.state_window_focused },
			{} };

	/**
	 * Create a StateListDrawable from drawable resources. A resource id of -1
	 * leaves that state without a drawable.
	 */
	public static StateListDrawable createStateListDrawable(final Context context, final int defaultEnabled,
			final int onPressed, final int onFocused, final int onWindowFocused) {
		Drawable enabledDrawable = null;
		Drawable pressedDrawable = null;
		Drawable focusedDrawable = null;
		Drawable windowFocusedDrawable = null;

		// Each id of -1 leaves its drawable null; any other id is loaded from the context's
		// resources.
		if (defaultEnabled == -1) {
			enabledDrawable = null;
		} else {
			enabledDrawable = context.getResources().getDrawable(defaultEnabled);
		}

		if (onPressed == -1) {
			pressedDrawable = null;
		} else {
			pressedDrawable = context.getResources().getDrawable(onPressed);
		}

		if (onFocused == -1) {
			focusedDrawable = null;
		} else {
			focusedDrawable = context.getResources().getDrawable(onFocused);
		}

		if (onWindowFocused == -1) {
			windowFocusedDrawable = null;
		} else {
			windowFocusedDrawable = context.getResources().getDrawable(onWindowFocused);
		}

		// The focused drawable fills rows 1 and 3, and the enabled drawable fills rows 2 and 5, so
		// the enabled drawable also serves as the catch-all.
		StateListDrawable stateList = new StateListDrawable();
		stateList.addState(stateSets[0], pressedDrawable);
		stateList.addState(stateSets[1], focusedDrawable);
		stateList.addState(stateSets[2], enabledDrawable);
		stateList.addState(stateSets[3], focusedDrawable);
		stateList.addState(stateSets[4], windowFocusedDrawable);
		stateList.addState(stateSets[5], enabledDrawable);
		return stateList;
	}
}
