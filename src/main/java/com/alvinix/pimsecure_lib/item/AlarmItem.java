/*
 * Holds one alarm's settings and derives display values from its packed fields: the hour and
 * minute from timeCode, and a day list from the repeatMask bits.
 */
package com.alvinix.pimsecure_lib.item;

import android.content.Context;

import com.alvinix.pimsecure_lib.R;

public final class AlarmItem extends ListItem {
	public String label;
	public int timeCode; // hour*100+minute
	public int repeatMask; // bits 0-6 for days 1 to 7
	public int ringtoneIndex;
	public int volume;
	public int snoozeMinutes;
	public int slotKey;

	public AlarmItem() {
		snoozeMinutes = 0;
		// ringtoneIndex starts at -1, while label stays null and slotKey stays 0 unless set.
		ringtoneIndex = -1;
		timeCode = 0;
		volume = 0;
		repeatMask = 0;
	}

	/**
	 * Pads timeCode to four digits and reads the first two, so 730 becomes "0730", giving hour 7
	 * and minute 30.
	 */
	public final int getHour() {
		String s = String.format("%04d", Integer.valueOf(timeCode));
		return Integer.valueOf(s.substring(0, 2));
	}

	public final int getMinute() {
		String s = String.format("%04d", Integer.valueOf(timeCode));
		return Integer.valueOf(s.substring(2, 4));
	}

	/**
	 * Day 1 maps to bit 0 and day 7 to bit 6, so a repeatMask of 5 enables days 1 and 3.
	 */
	public final boolean isDayEnabled(int day) {
		if ((day > 0 || day <= 7) && ((repeatMask >> day - 1) & 1) == 1) 
			return true;
		return false;
	}

	public final String getRepeatText(Context context) {
		String str = "";
		// A mask of 127 sets all seven bits, 65 sets only days 1 and 7, and 62 sets days 2 to 6;
		// each of these gets a single string.
		if (repeatMask == 127)
			str = context.getString(R.string.everyDay);
		else if (repeatMask == 65)
			str = context.getString(R.string.weekend);
		else if (repeatMask == 62)
			str = context.getString(R.string.weekdays);
		else {
			// Any other mask lists its enabled days in order from day 1 (Sunday), joined by commas
			// without spaces; a mask of 0 gives an empty string.
			for (int i = 1; i <= 7; i++)
				if (isDayEnabled(i)) {
					if (str.length() > 0)
						str = (new StringBuilder(String.valueOf(str))).append(",").toString();
					if (i == 1)
						str = (new StringBuilder(String.valueOf(str))).append(
								context.getString(R.string.sunday)).toString();
					if (i == 2)
						str = (new StringBuilder(String.valueOf(str))).append(
								context.getString(R.string.monday)).toString();
					if (i == 3)
						str = (new StringBuilder(String.valueOf(str))).append(
								context.getString(R.string.tuesday)).toString();
					if (i == 4)
						str = (new StringBuilder(String.valueOf(str))).append(
								context.getString(R.string.wednesday)).toString();
					if (i == 5)
						str = (new StringBuilder(String.valueOf(str))).append(
								context.getString(R.string.thursday)).toString();
					if (i == 6)
						str = (new StringBuilder(String.valueOf(str))).append(
								context.getString(R.string.friday)).toString();
					if (i == 7)
						str = (new StringBuilder(String.valueOf(str))).append(
								context.getString(R.string.saturday)).toString();
				}

		}
		return str;
	}
}
