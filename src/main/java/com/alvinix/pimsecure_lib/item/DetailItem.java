/*
 * Row data filled in one step: the constructor substitutes "" for a null title, formats time as
 * "MM-dd HH:mm", and keeps the caller's dateText unchanged.
 */
package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

public final class DetailItem extends ListItem {
	public Drawable icon;
	public String title;
	public int count;
	public String timeText;
	public String dateText;
	public int progress;
	public int max;
	public String summary;

	public DetailItem(String title, int count, Long time, String dateText, String summary, int progress,
			int max) {
		if (title != null) {
			this.title = title;
		} else {
			this.title = "";
		}
		this.count = count;
		// time must be non-null, because SimpleDateFormat rejects null with an
		// IllegalArgumentException.
		timeText = monthDayTimeFormat.format(time);
		this.dateText = dateText;
		this.progress = progress;
		this.max = max;
		this.summary = summary;
	}
}
