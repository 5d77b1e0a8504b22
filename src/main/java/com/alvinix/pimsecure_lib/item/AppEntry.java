package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

/**
 * Plain holder, not a ListItem, keyed by uid and packageName fields.
 */
public final class AppEntry {
	public int uid;
	public int flags;
	public String label;
	public Drawable icon;
	public String packageName;
	public boolean system;
	public boolean trusted;
	// Set by the device optimizer: a text row's message resource, and whether the row is an app.
	public int messageRes;
	public boolean isAppItem;
}
