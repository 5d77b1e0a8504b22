/*
 * Row data whose constructor formats a millisecond timestamp as "yyyy-MM-dd HH:mm" through the
 * shared dateTimeFormat and stores the label as name.
 */
package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

public final class DatedItem extends ListItem {
	public String name;
	public int count;
	public String dateText;
	public String path;
	public Drawable icon;
	public int size;
	public Drawable badgeIcon;
	public int flags;

	public DatedItem(String label, int count, long timestamp, String path, int size,
			int flags) {
		this.name = label;
		this.count = count;
		dateText = dateTimeFormat.format(Long.valueOf(timestamp));
		this.path = path;
		// Both icon and badgeIcon start null.
		this.icon = null;
		this.size = size;
		this.badgeIcon = null;
		this.flags = flags;
	}
}
