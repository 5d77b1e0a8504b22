/*
 * Row data that splits one timestamp into "yyyy-MM-dd" date text and "HH:mm" time text at
 * construction; time must be non-null.
 */
package com.alvinix.pimsecure_lib.item;

public final class TimedItem extends ListItem {
	public String title;
	public String dateText = "";
	public String timeText = "";
	public int count;
	public String summary;

	public TimedItem(String title, Long time, int count, String summary) {
		this.title = title;
		dateText = dateFormat.format(time);
		timeText = timeFormat.format(time);
		this.count = count;
		this.summary = summary;
	}
}
