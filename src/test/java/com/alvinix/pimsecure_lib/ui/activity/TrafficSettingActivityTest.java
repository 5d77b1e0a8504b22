package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** The traffic settings: quotas typed in dialogs, shown in their rows, announced to the service. */
@RunWith(RobolectricTestRunner.class)
public class TrafficSettingActivityTest {
	private TrafficSettingActivity activity;
	private TrafficSettingItemClickListener rows;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
		rows = new TrafficSettingItemClickListener(activity);
	}

	private EditText input(String text) {
		EditText edit = new EditText(activity);
		edit.setText(text);
		return edit;
	}

	private String shown(String key) {
		for (Object o : (List<?>) activity.items) {
			PreferenceItem item = (PreferenceItem) o;
			if (key.equals(item.getKey())) {
				return item.getHint();
			}
		}
		return null;
	}

	@Test
	public void dailyQuotaIsSavedShownAndAnnounced() {
		new DailyQuotaInputListener(rows, input("50"), new BaseDialog(activity)).onClick(null);

		assertEquals(50, activity.preferences.getDailyQuota());
		assertEquals("50 MB", shown("daily_quota"));
		boolean announced = false;
		for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			announced |= "com.alvinix.pimsecure_lib.traffic_update_notification".equals(sent.getAction());
		}
		assertTrue(announced);
	}

	@Test
	public void aMonthQuotaTooLongForANumberIsRejectedWithTheToast() {
		activity.preferences.setGprsMonthQuota(30);
		new GprsQuotaConfirmListener(rows, input("12345678901"), new BaseDialog(activity)).onClick(null);

		assertEquals(30, activity.preferences.getGprsMonthQuota());
		assertEquals(activity.getString(com.alvinix.pimsecure_lib.R.string.invalidMonthQuota),
				org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyDailyQuotaTurnsTheCheckOffAndOutOfRangeIsRejected() {
		activity.preferences.setDailyQuota(20);
		new DailyQuotaInputListener(rows, input("10000"), new BaseDialog(activity)).onClick(null);
		assertEquals(20, activity.preferences.getDailyQuota());

		new DailyQuotaInputListener(rows, input(""), new BaseDialog(activity)).onClick(null);
		assertEquals(0, activity.preferences.getDailyQuota());
	}

	@Test
	public void correctedMonthUsageBecomesTheResetPoint() {
		activity.preferences.setGprsDayUsed(777);
		new GprsMonthQuotaInputListener(activity, input("1.5"), new BaseDialog(activity)).onClick(null);

		assertEquals(1572864L, activity.preferences.getGprsMonthUsed());
		assertEquals(1572864L, activity.preferences.getResetGprsMonthUsedData());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), activity.preferences.getResetGprsMonthUsedDay());
		assertEquals(0L, activity.preferences.getGprsDayUsed());
		assertTrue(shown("reset_gprs_month_used").startsWith("1.5"));
	}
}
