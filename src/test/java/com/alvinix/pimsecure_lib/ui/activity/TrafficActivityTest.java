package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.ShellTestSupport;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pim.traffic.TrafficDataStore;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficRecord;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppUsageItem;
import com.alvinix.pimsecure_lib.service.TrafficService;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The traffic monitor's three pages, the usage page showing the counters and the ranking page each
 * app's icon; the service started from home.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficActivityTest {
	@Test
	public void usagePageShowsTheStoredCounters() {
		TrafficPreferenceLookuper prefs = TrafficPreferenceLookuper.getInstance(RuntimeEnvironment.getApplication());
		prefs.setIsRun(false);
		Calendar now = Calendar.getInstance();
		// Today's counters: an older day log would roll them over first.
		prefs.setDueDayLog(String.format("%02d%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
		prefs.setWifiDayUsed(3 * 1024 * 1024);

		TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();

		assertEquals(3, activity.createNavItems().size());
		TextView wifiToday = (TextView) activity.findViewById(R.id.wifi_day_used);
		assertNotNull(wifiToday);
		assertEquals(TrafficUtils.formatTraffic(3 * 1024 * 1024, true), wifiToday.getText().toString());
	}

	/** QuotaSaveListener: a quota too long for an int is refused with the toast, not a crash. */
	@Test
	public void anOverlongQuotaIsRefusedWithTheInvalidQuotaToast() {
		TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		activity.findViewById(R.id.quota_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.quota_input)).setText("99999999999");
		((ViewGroup) dialog.findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();
		assertEquals(activity.getString(R.string.invalid_quota), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeStartsTheSwitchedOnMonitorServiceAfterItsDelay() throws Exception {
		ShellTestSupport.freshStore();
		TrafficPreferenceLookuper.getInstance(RuntimeEnvironment.getApplication()).setIsRun(true);
		Robolectric.buildActivity(HomeActivity.class).setup();

		Intent started = null;
		for (int i = 0; i < 40 && started == null; i++) {
			Thread.sleep(100);
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (TrafficService.class.getName().equals(next.getComponent().getClassName())) {
					started = next;
				}
			}
		}
		assertNotNull(started);
		assertEquals("com.alvinix.traffic.start", started.getAction());
	}

	@Test
	public void theRankingPageShowsTheAppWithItsIcon() throws Exception {
		PrivacyTestSupport.installApp("com.example.maps", "Maps", false);
		TrafficRecord maps = new TrafficRecord();
		maps.appName = "Maps";
		maps.uid = 10050;
		maps.rxBytes = 2048;
		TrafficDataStore.getInstance(RuntimeEnvironment.getApplication()).insertAppTraffic("com.example.maps", maps);

		TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		activity.findViewById(512).performClick();
		ListView list = (ListView) activity.getCurrentPage().findViewById(R.id.traffic_list);
		PrivacyTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
		AppUsageItem row = (AppUsageItem) list.getAdapter().getItem(0);
		assertEquals("Maps", row.name);
		// enabled: the icon is the installed app's, not the default one
		assertTrue(row.enabled);
	}
}
