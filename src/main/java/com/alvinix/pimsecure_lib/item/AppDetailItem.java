/*
 * Plain list row data for one app: names, version, sizes, count, flags, icon and kind, with no
 * methods.
 */
package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

public final class AppDetailItem extends ListItem {
	public String name;
	public String packageName;
	public long size;
	public String version;
	public int count;
	public long cacheSize;
	public boolean enabled;
	public boolean system;
	public Drawable icon;
	public int kind;
}
