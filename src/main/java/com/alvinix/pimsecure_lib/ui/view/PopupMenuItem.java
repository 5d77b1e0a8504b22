package com.alvinix.pimsecure_lib.ui.view;

import android.graphics.drawable.Drawable;

/**
 * One popup row. ItemPopupMenu displays only the icon and label; value is carried for the caller.
 */
public final class PopupMenuItem {
	public Drawable icon;
	public String label;
	public int value;

}
