package com.alvinix.pim.sbackup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvinix.pimsecure_lib.ui.activity.BackupMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsBackupTaskTest {

	@Test
	public void healthCheckOpensTheBackupScreenTellingWhereItCameFrom() {
		Application app = RuntimeEnvironment.getApplication();
		SmsBackupTask task = new SmsBackupTask(app);
		task.setComefrom("health_check");
		task.execute();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(BackupMainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("health_check", started.getStringExtra("comefrom"));
	}
}
