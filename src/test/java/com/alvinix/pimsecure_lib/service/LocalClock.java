package com.alvinix.pimsecure_lib.service;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Pins the local time the app reads (Calendar.getInstance(), new Date() formatted) by choosing the
 * default time zone, so tests of daily and monthly rules hit no midnight, minute or month boundary.
 */
final class LocalClock {
	private static TimeZone saved;

	private LocalClock() {
	}

	/** Local time becomes 12:00:00 (and under a second) now, on the given day of this month (0: today). */
	static void noonOn(int day) {
		saved = TimeZone.getDefault();
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long now = utc.getTimeInMillis() / 1000 * 1000; // a zone offset in whole seconds
		if (day > 0) {
			utc.set(Calendar.DAY_OF_MONTH, day);
		}
		utc.set(Calendar.HOUR_OF_DAY, 12);
		utc.set(Calendar.MINUTE, 0);
		utc.set(Calendar.SECOND, 0);
		utc.set(Calendar.MILLISECOND, 0);
		TimeZone.setDefault(new SimpleTimeZone((int) (utc.getTimeInMillis() - now), "test"));
	}

	static void restore() {
		TimeZone.setDefault(saved);
	}
}
