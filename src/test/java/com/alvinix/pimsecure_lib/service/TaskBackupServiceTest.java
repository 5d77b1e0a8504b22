package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.alvinix.ShellTestSupport;
import com.alvinix.pim.sbackup.BackupTestSupport;
import com.alvinix.pim.sbackup.backup.ContactsBackup;
import com.alvinix.pim.sbackup.backup.FakeContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TaskBackupServiceTest {

	@Test
	public void theAutoBackupActionBacksUpWhatHasData() throws Exception {
		ShellTestSupport.freshStore();
		BackupTestSupport.resetWorkers();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY);
		ContentValues name = new ContentValues();
		name.put(ContactsContract.Data.RAW_CONTACT_ID, 1);
		name.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		name.put(ContactsContract.Data.DATA1, "Ann");
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, name);

		Robolectric.buildService(TaskBackupService.class,
				new Intent("com.alvinix.pimsecure_lib.ACTION_AUTO_BACKUP")).create().startCommand(0, 1);
		for (int n = 0; n < 250 && !"back up finished".equals(ShadowToast.getTextOfLatestToast()); n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("back up finished", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(ContactsBackup.getVcfPath()).length() > 0);
	}

	@Test
	public void aStickyRestartWithoutAnIntentDoesNothing() {
		// the system restarts a sticky service with a null intent
		TaskBackupService service = Robolectric.buildService(TaskBackupService.class).create().get();
		assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 1));
	}
}
