/*
 * Plain row data for one app's usage: the byte counters rxBytes, txBytes and totalBytes, the last
 * use, and flags.
 */
package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

public final class AppUsageItem extends ListItem {
	public String packageName;
	public String name;
	public Drawable icon;
	public long rxBytes;
	public long txBytes;
	public long totalBytes;
	public long lastUsed;
	public boolean system;
	public boolean enabled;
}
