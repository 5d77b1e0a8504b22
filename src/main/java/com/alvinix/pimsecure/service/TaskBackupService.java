/*
 * Runs an automatic backup when started with the auto-backup action. The backup runs on a new
 * thread through the backup task, which uses performBackup and postMessage. performBackup takes
 * one backup id from a local writer and passes it, with that writer, to the SMS, contact, call-log
 * and ignore-list items in that order, skipping disabled ones. postMessage moves a message to the
 * main thread through the handler created with the service.
 */
package com.alvinix.pimsecure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alvinix.core.backup.BackupData;
import com.alvinix.core.backup.base.BackupItem;
import com.alvinix.core.backup.items.CallLogBackupItem;
import com.alvinix.core.backup.items.ContactBackupItem;
import com.alvinix.core.backup.items.IgnoreListBackupItem;
import com.alvinix.core.backup.items.SmsBackupItem;
import com.alvinix.core.backup.store.BackupWriter;
import com.alvinix.core.backup.store.LocalBackupWriter;

public class TaskBackupService extends Service {
	public static boolean running = false;
	Context context;
	/**
	 * Created during construction on the main thread, so tasks posted to it run there.
	 */
	Handler handler = new Handler();

	BackupData backupData = new BackupData();

	@Override
	public void onCreate() {
		super.onCreate();
		// performBackup reads this field, so it relies on onCreate having run.
		this.context = this;
	}

	private Runnable backupTask = new BackupTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent is treated as having no action and starts nothing.
		String action = intent != null ? intent.getAction() : null;
		if ("com.alvinix.pimsecure.ACTION_AUTO_BACKUP".equals(action)) {
			new Thread(backupTask).start();
		}
	}

	// Runs the backup of every enabled item with one shared writer
	static void performBackup(TaskBackupService service) {
		BackupWriter writer = new LocalBackupWriter(service.context);
		// Every item writes under this one id, so one run forms a single backup set.
		int backupId = writer.getBackupId();
		BackupItem smsItem = SmsBackupItem.getInstance(service.backupData);
		if (smsItem.isEnabled()) {
			smsItem.backup(backupId, writer);
		}
		BackupItem contactItem = ContactBackupItem.getInstance(service.backupData);
		if (contactItem.isEnabled()) {
			contactItem.backup(backupId, writer);
		}
		BackupItem callLogItem = CallLogBackupItem.getInstance(service.backupData);
		if (callLogItem.isEnabled()) {
			callLogItem.backup(backupId, writer);
		}
		BackupItem ignoreListItem = IgnoreListBackupItem.getInstance(service.backupData);
		if (ignoreListItem.isEnabled()) {
			ignoreListItem.backup(backupId, writer);
		}
	}

	// Hands the message over to the main thread
	static void postMessage(TaskBackupService service, String message) {
		service.handler.post(new BackupMessageTask(service, message));
	}
}
