package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.alvinix.pim.traffic.TrafficDataStore;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** The timed check of TrafficService: day and month roll-over, quota alerts. */
@RunWith(RobolectricTestRunner.class)
public class TrafficServiceTest {
	private static final long MB = 1024L * 1024L;
	private Application app;
	private TrafficPreferenceLookuper prefs;
	private TrafficDataStore store;
	private int month;
	private String today;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_accept_disclaimer", true).commit();
		prefs = TrafficPreferenceLookuper.getInstance(app);
		prefs.clearData();
		prefs.setIsRun(false);
		prefs.setDailyQuota(0);
		prefs.setGprsMonthQuota(0);
		store = TrafficDataStore.getInstance(app);
		store.clear();
		LocalClock.noonOn(15);
		Calendar now = Calendar.getInstance();
		today = String.format("%02d%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		// Month 0 is read as "nothing stored" and reseeds both keys, so in January the billing
		// month is made December (due day 20 > 15).
		prefs.setDueDay(now.get(Calendar.MONTH) == 0 ? 20 : 1);
		month = now.get(Calendar.MONTH) == 0 ? 11 : now.get(Calendar.MONTH);
	}

	@After
	public void tearDown() {
		LocalClock.restore();
	}

	private void runCheck() {
		TrafficService service = Robolectric.buildService(TrafficService.class).create().get();
		service.onStartCommand(new Intent("com.alvinix.traffic.start"), 0, 1);
		service.onStartCommand(new Intent("com.alvinix.traffic.check_traffic"), 0, 2);
	}

	private static TrafficRecord used(long gprs, long wifi) {
		TrafficRecord r = new TrafficRecord();
		r.appName = "app";
		r.uid = 10001;
		r.gprsRx = gprs;
		r.wifiRx = wifi;
		return r;
	}

	@Test
	public void newDayStoresTheFinishedDayAndRestartsTheDayCounters() {
		prefs.setDueDayLog("1231");
		prefs.setDueMonthLog(month);
		prefs.setGprsDayUsed(5000);
		prefs.setWifiDayUsed(700);
		prefs.setGprsMonthUsed(9000);
		store.insertAppTraffic("a.app", used(40, 60));

		runCheck();

		assertEquals(5000, store.getRecord("1231").timestamp);
		assertEquals(0, prefs.getGprsDayUsed());
		assertEquals(0, prefs.getWifiDayUsed());
		assertEquals(today, prefs.getDueDayLog());
		assertEquals(9000, prefs.getGprsMonthUsed());
		assertEquals(0, store.getAppTraffic("a.app").wifiRx);
		assertEquals(40, store.getAppTraffic("a.app").gprsRx);
	}

	@Test
	public void newBillingMonthClearsTheMonthCounters() {
		prefs.setDueDayLog("1231");
		prefs.setDueMonthLog(month == 5 ? 6 : 5);
		prefs.setGprsMonthUsed(9000);
		store.insertAppTraffic("a.app", used(40, 60));

		runCheck();

		assertEquals(0, prefs.getGprsMonthUsed());
		assertEquals(month, prefs.getDueMonthLog());
		assertEquals(0, store.getAppTraffic("a.app").gprsRx);
	}

	@Test
	public void quotasOverTheirLimitAlertOncePerDay() {
		prefs.setDueDayLog(today);
		prefs.setDueMonthLog(month);
		prefs.setIsRun(true);
		prefs.setDailyQuota(1);
		prefs.setGprsDayUsed(2 * MB);
		prefs.setGprsDailyQuotaLog(0);
		prefs.setGprsMonthQuota(10);
		prefs.setGprsMonthQuotaReminder(80);
		prefs.setGprsMonthUsed(9 * MB);
		prefs.setGprsMonthQuotaLog(-1);
		prefs.setGprsMonthNotRemindLog(-1);

		runCheck();

		Set<String> shown = new HashSet<String>();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			shown.add(next.getStringExtra("function"));
		}
		assertEquals(new HashSet<String>(java.util.Arrays.asList("TrafficDailyQuota", "TrafficMonthQuota")), shown);
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), prefs.getGprsDailyQuotaLog());
	}

	@Test
	public void quotaBelowTheReminderLevelStaysQuiet() {
		prefs.setDueDayLog(today);
		prefs.setDueMonthLog(month);
		prefs.setIsRun(true);
		prefs.setGprsMonthQuota(10);
		prefs.setGprsMonthQuotaReminder(80);
		prefs.setGprsMonthUsed(7 * MB);
		prefs.setGprsMonthQuotaLog(-1);
		prefs.setGprsMonthNotRemindLog(-1);

		runCheck();

		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			assertEquals(null, next.getStringExtra("function"));
		}
	}
}
