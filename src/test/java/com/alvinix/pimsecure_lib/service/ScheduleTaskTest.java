package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.item.AlarmItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskTest {

	@After
	public void tearDown() {
		LocalClock.restore();
	}

	@Test
	public void aOneShotTaskDueNowRunsItsActionAndIsSwitchedOff() {
		LocalClock.noonOn(0); // the minute stays the same until the task runs
		Application app = RuntimeEnvironment.getApplication();
		AlarmItem task = new AlarmItem();
		task.label = "plane";
		task.snoozeMinutes = 1;
		task.ringtoneIndex = 1;
		task.timeCode = Integer.valueOf(DateFormat.format("kkmm", new Date()).toString());
		task.volume = 0;
		TaskSchedulerDao dao = new TaskSchedulerDao(app).open();
		int id = (int) dao.insertTask(task);
		dao.close();

		new ScheduleTask(new TaskScheduleReceiver(), app).run();

		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));
		dao = new TaskSchedulerDao(app).open();
		assertEquals(0, dao.getTask(id).snoozeMinutes);
		dao.close();
		boolean updateSent = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			updateSent |= "com.alvinix.pimsecure_lib.update_task_scheduler".equals(sent.getAction());
		}
		assertTrue(updateSent);
	}
}
