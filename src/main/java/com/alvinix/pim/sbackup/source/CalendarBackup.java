package com.alvinix.pim.sbackup.source;

import android.content.Context;
import android.provider.CalendarContract.Events;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

/**
 * 数据备份--日历: the calendar events into tb_calendar_event of backup.db; a restore skips events
 * with the same calendar, title and start.
 */
public final class CalendarBackup extends ProviderBackup {

	private static CalendarBackup instance = null;

	/** Created once on the first call; the host passed on later calls is ignored. */
	public static BackupWorker getInstance(BackupManager host) {
		if (instance == null) {
			instance = new CalendarBackup(ComodoPimApplication.getContext(), host);
		}
		return instance;
	}

	CalendarBackup(Context context, BackupManager host) {
		super(context, host, new ProviderRows(context, Events.CONTENT_URI,
				new String[] { Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION,
						Events.DTSTART, Events.DTEND, Events.DURATION, Events.ALL_DAY, Events.EVENT_TIMEZONE,
						Events.RRULE },
				new String[] { Events.CALENDAR_ID, Events.TITLE, Events.DTSTART }, Events.DELETED + "=0"),
				"tb_calendar_event", R.string.backup_calendar, 6);
	}
}
