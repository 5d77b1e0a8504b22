/*
 * Row data that formats a duration in seconds into H:M:SS or 00:SS text at construction.
 */
package com.alvinix.pimsecure_lib.item;

import android.graphics.drawable.Drawable;

public final class DurationItem extends ListItem {
	public String dateText;
	public int index;
	public String durationText;
	public int seconds;
	public String label;
	public Drawable icon;

	public DurationItem(long timestamp, int count, int duration, String label) {
		dateText = dateTimeFormat.format(Long.valueOf(timestamp));
		this.index = count;
		// seconds keeps the unreduced value, because duration is reduced in the steps below.
		this.seconds = duration;
		this.label = label;
		StringBuffer buf = new StringBuffer();
		// For example, 3725 seconds gives "1:" and leaves 125, then "2:" and "05", so the text is
		// "1:2:05"; minutes are never zero-padded.
		if (duration >= 3600) { // hours
			buf.append(duration / 3600);
			buf.append(":");
			duration %= 3600;
		}
		if (duration >= 60) { // minutes
			buf.append(duration / 60);
			buf.append(":");
			duration %= 60;
			appendTwoDigits(duration, buf);
		} else { // seconds
			buf.append("00");
			buf.append(":");
			appendTwoDigits(duration, buf);
		}
		this.durationText = buf.toString();
	}

	private static void appendTwoDigits(int i, StringBuffer buffer) {
		if (i < 10)
			buffer.append((new StringBuilder("0")).append(i).toString());
		else
			buffer.append(i);
	}
}
