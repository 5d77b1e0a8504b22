/*
 * Runs the automatic backup. An auto-backup start intent launches TaskBackupTask on a new thread,
 * and runAutoBackup backs up contacts, SMS, call log and calendar in that order through one shared
 * BackupManager. postMessage posts a toast task to the handler created with the service.
 */
package com.alvinix.pimsecure_lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.DataBackupLogger;
import com.alvinix.pim.sbackup.source.CalendarBackup;
import com.alvinix.pim.sbackup.source.CallLogBackup;
import com.alvinix.pim.sbackup.backup.ContactsBackup;
import com.alvinix.pim.sbackup.backup.SmsBackup;
import com.alvinix.pim.sbackup.task.BackupWorker;

public class TaskBackupService extends Service {
	public static boolean backupRunning = false;
	Context serviceContext;
	Handler handler = new Handler();
	BackupManager backupManager = new BackupManager(); // batch backup

	private Runnable backupRunnable = new TaskBackupTask(this);

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs before onStart, so the backup thread sees this context already set.
		serviceContext = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// A null intent is ignored; each matching start spawns a new thread, so two starts can run
		// backups at the same time.
		if (intent != null && "com.alvinix.pimsecure_lib.ACTION_AUTO_BACKUP".equals(intent.getAction())) {
			Thread backupThread = new Thread(backupRunnable);
			backupThread.start();
		}
	}

	// Runs each backup worker that has data, all under one history thread id
	static void runAutoBackup(TaskBackupService service) {
		BackupLogger settings = new DataBackupLogger(service.serviceContext);
		// One thread id from the logger groups every worker's history under the same run.
		int mode = settings.getNewThreadId();
		BackupWorker contactsTask = ContactsBackup.getInstance(service.backupManager);
		if (contactsTask.isAvailable()) {
			contactsTask.backup(mode, settings);
		}
		BackupWorker smsTask = SmsBackup.getInstance(service.backupManager);
		if (smsTask.isAvailable()) {
			smsTask.backup(mode, settings);
		}
		BackupWorker callLogTask = CallLogBackup.getInstance(service.backupManager);
		if (callLogTask.isAvailable()) {
			callLogTask.backup(mode, settings);
		}
		BackupWorker calendarTask = CalendarBackup.getInstance(service.backupManager);
		if (calendarTask.isAvailable()) {
			calendarTask.backup(mode, settings);
		}
	}

	static void postMessage(TaskBackupService service, String message) {
		// Posting hands the toast to the handler's thread, whichever thread calls this.
		service.handler.post(new TaskBackupToastTask(service, message));
	}
}
