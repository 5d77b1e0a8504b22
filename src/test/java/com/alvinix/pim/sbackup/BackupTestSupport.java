package com.alvinix.pim.sbackup;

import android.os.Environment;

import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pim.privatespace.PrivateSpaceTestSupport;
import com.alvinix.pim.sbackup.backup.ContactsBackup;
import com.alvinix.pim.sbackup.backup.FilterBackup;
import com.alvinix.pim.sbackup.backup.PrivateDataBackup;
import com.alvinix.pim.sbackup.backup.SmsBackup;
import com.alvinix.pim.sbackup.task.BackupWorker;

import java.lang.reflect.Field;

/** Test set-up of the data backup: the workers are singletons made on this test's application. */
public final class BackupTestSupport {

	private BackupTestSupport() {
	}

	/**
	 * Drops the worker singletons and the private data's database, so the next getInstance builds
	 * them on the current context, and points the backup folders at this test's external storage.
	 */
	public static void resetWorkers() throws Exception {
		String sd = Environment.getExternalStorageDirectory().getPath();
		BackupWorker.dataBackupDir = sd + "/comodo/backup/data/";
		BackupWorker.appBackupDir = sd + "/comodo/backup/app/";
		for (Class<?> worker : new Class<?>[] { ContactsBackup.class, SmsBackup.class, PrivateDataBackup.class,
				FilterBackup.class, PrivateSpaceDatabase.class }) {
			Field instance = worker.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		PrivateSpaceTestSupport.dropSharedDatabase();
	}
}
