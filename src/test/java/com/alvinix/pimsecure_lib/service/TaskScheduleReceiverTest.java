package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.virus.core.service.VirusScanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TaskScheduleReceiverTest {

	private Application app;
	private Calendar now;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The rule works in whole minutes of one day: keep clear of midnight and a minute's end.
		LocalClock.noonOn(0);
		now = Calendar.getInstance();
	}

	@After
	public void tearDown() {
		LocalClock.restore();
	}

	private void addTask(int minutesFromNow, int autorun) {
		Calendar at = (Calendar) now.clone();
		at.add(Calendar.MINUTE, minutesFromNow);
		AlarmItem task = new AlarmItem();
		task.label = "task";
		task.snoozeMinutes = autorun;
		task.ringtoneIndex = 0;
		task.timeCode = at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE);
		task.volume = 0;
		TaskSchedulerDao dao = new TaskSchedulerDao(app).open();
		dao.insertTask(task);
		dao.close();
	}

	private Calendar expected(int minutesFromNow, int days) {
		Calendar at = (Calendar) now.clone();
		at.add(Calendar.MINUTE, minutesFromNow);
		at.add(Calendar.DAY_OF_MONTH, days);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		return at;
	}

	private long nextAlarmAt() {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		return shadowOf(am).getNextScheduledAlarm().getTriggerAtMs() / 1000 * 1000;
	}

	@Test
	public void theNextTaskLaterTodayIsArmedForToday() {
		addTask(-2, 1);
		addTask(2, 1);

		TaskScheduleReceiver.scheduleAlarm(app);

		assertEquals(expected(2, 0).getTimeInMillis(), nextAlarmAt());
	}

	@Test
	public void whenEveryTaskHasPassedTheEarliestIsArmedForTomorrow() {
		addTask(-2, 1);
		addTask(-1, 1);

		TaskScheduleReceiver.scheduleAlarm(app);

		assertEquals(expected(-2, 1).getTimeInMillis(), nextAlarmAt());
	}

	@Test
	public void switchedOffTasksArmNothing() {
		addTask(2, 0);

		TaskScheduleReceiver.scheduleAlarm(app);

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}

	@Test
	public void theArmedAlarmWhenFiredStartsTheScheduledVirusScanDueNow() throws Exception {
		addTask(0, 1); // action 0: virus scan
		addTask(2, 1);
		TaskScheduleReceiver.scheduleAlarm(app);
		while (shadowOf(app).getNextStartedService() != null) {
		}

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(am).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent scan = null;
		for (int i = 0; i < 100 && scan == null; i++) {
			Thread.sleep(50);
			scan = shadowOf(app).getNextStartedService();
		}

		assertNotNull(scan);
		assertEquals(VirusScanService.class.getName(), scan.getComponent().getClassName());
		assertEquals(14, scan.getIntExtra("INTENT_PARA_KEY_SCAN_TYPE", -1));
	}
}
