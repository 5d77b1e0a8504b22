package com.alvinix.pimsecure_lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.setting.BackupSettings;
import com.alvinix.pim.sbackup.setting.StoredBackupSettings;
import com.alvinix.pim.sbackup.source.CalendarBackup;
import com.alvinix.pim.sbackup.source.CallLogBackup;
import com.alvinix.pim.sbackup.backup.ContactsBackup;
import com.alvinix.pim.sbackup.backup.SmsBackup;
import com.alvinix.pim.sbackup.task.BackupTask;

public class TaskBackupService extends Service {
	public static boolean backupRunning = false;
	Context serviceContext;
	Handler handler = new Handler();
	BackupManager backupManager = new BackupManager(); // batch backup

	private Runnable backupRunnable = new TaskBackupTask(this);

	@Override
	public void onCreate() {
		super.onCreate();
		serviceContext = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if ("com.alvinix.pimsecure_lib.ACTION_AUTO_BACKUP".equals(intent.getAction())) {
			Thread backupThread = new Thread(backupRunnable);
			backupThread.start();
		}
	}

	// Runs each enabled backup task with the stored settings
	static void runAutoBackup(TaskBackupService service) {
		BackupSettings settings = new StoredBackupSettings(service.serviceContext);
		int mode = settings.getBackupMode();
		BackupTask contactsTask = ContactsBackup.create(service.backupManager);
		if (contactsTask.isEnabled()) {
			contactsTask.execute(mode, settings);
		}
		BackupTask smsTask = SmsBackup.create(service.backupManager);
		if (smsTask.isEnabled()) {
			smsTask.execute(mode, settings);
		}
		BackupTask callLogTask = CallLogBackup.create(service.backupManager);
		if (callLogTask.isEnabled()) {
			callLogTask.execute(mode, settings);
		}
		BackupTask calendarTask = CalendarBackup.create(service.backupManager);
		if (calendarTask.isEnabled()) {
			calendarTask.execute(mode, settings);
		}
	}

	static void postMessage(TaskBackupService service, String message) {
		service.handler.post(new BackupMessageTask(service, message));
	}
}
