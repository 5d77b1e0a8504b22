package com.alvinix.pimsecure_lib.ui.view;

import android.graphics.drawable.Drawable;

/**
 * One popup row. ItemPopupMenu displays only the icon and title; id is carried for the caller.
 */
public final class PopupMenuItem {
	public Drawable icon;
	public String title;
	public int id;

}
