package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.alvinix.ShellTestSupport;
import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TaskScheduleEditActivityTest {

	private static final int[] DAY_BUTTONS = { R.id.day_button_1, R.id.day_button_2, R.id.day_button_3,
			R.id.day_button_4, R.id.day_button_5, R.id.day_button_6, R.id.day_button_7 };

	@Test
	public void aNewRepeatingTaskIsSavedWithItsDaysAndArmsTheAlarm() throws Exception {
		ShellTestSupport.freshStore();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, TaskScheduleEditActivity.class).putExtra("action", 1);
		TaskScheduleEditActivity activity = Robolectric.buildActivity(TaskScheduleEditActivity.class, intent)
				.setup().get();

		// Repeat on: with no day chosen yet, the new task's 00:00 has passed, so tomorrow is picked.
		activity.findViewById(R.id.enable_row).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		int picked = tomorrow.get(Calendar.DAY_OF_WEEK) - 1;
		int other = (picked + 2) % 7;
		activity.findViewById(DAY_BUTTONS[other]).performClick();
		activity.findViewById(R.id.save_button).performClick();

		TaskSchedulerDao dao = new TaskSchedulerDao(app).open();
		Cursor c = dao.queryAllTasks();
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(c.getColumnIndex("action")));
		assertEquals(1, c.getInt(c.getColumnIndex("repeat")));
		assertEquals(1, c.getInt(c.getColumnIndex("autorun")));
		assertEquals((1 << picked) | (1 << other), c.getInt(c.getColumnIndex("runday")));
		c.close();
		dao.close();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(am).getNextScheduledAlarm());
		assertTrue(activity.isFinishing());
	}
}
