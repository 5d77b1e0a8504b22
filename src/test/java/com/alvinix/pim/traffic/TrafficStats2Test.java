package com.alvinix.pim.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvinix.pimsecure_lib.item.AppDetailItem;
import com.alvinix.pimsecure_lib.item.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficStats2Test {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// As on a phone without root (this machine's own su must not run the rules).
		TrafficStats2.suCommand = "/nonexistent/su";
		TrafficPreferenceLookuper prefs = TrafficPreferenceLookuper.getInstance(context);
		prefs.setWifiUids("");
		prefs.setGprsUids("");
	}

	private static AppDetailItem row(int uid, boolean wifiBlocked, boolean gprsBlocked) {
		AppDetailItem item = new AppDetailItem();
		item.count = uid;
		item.kind = 3;
		item.enabled = wifiBlocked;
		item.system = gprsBlocked;
		return item;
	}

	@Test
	public void refreshKeepsTheFlaggedUidsPerNetworkAndSkipsHeaders() {
		List<ListItem> items = new ArrayList<ListItem>();
		AppDetailItem header = row(0, true, true);
		header.kind = 1;
		items.add(header);
		items.add(row(10001, true, false));
		items.add(row(10002, true, true));
		items.add(row(10003, false, false));
		items.add(row(10002, true, true));

		TrafficStats2.refresh(context, items);

		assertEquals(Arrays.asList(10001, 10002), TrafficStats2.getEnabledUids(context));
		assertEquals(Arrays.asList(10002), TrafficStats2.getSystemUids(context));
	}

	@Test
	public void removedAppLeavesBothLists() {
		TrafficPreferenceLookuper prefs = TrafficPreferenceLookuper.getInstance(context);
		prefs.setWifiUids("10001,10002");
		prefs.setGprsUids("10002");

		TrafficStatsHelper.removeUid(context, 10002);

		assertEquals(Arrays.asList(10001), TrafficStats2.getEnabledUids(context));
		assertTrue(TrafficStats2.getSystemUids(context).isEmpty());
	}

	@Test
	public void rulesNeedRootSoApplyingFailsHereWhileNothingToApplySucceeds() {
		assertTrue(TrafficStats2.init(context, false));
		TrafficPreferenceLookuper.getInstance(context).setGprsUids("10005");

		String script = TrafficStats2.buildScript(context);
		assertTrue(script.contains("-o rmnet+ -m owner --uid-owner 10005 -j REJECT"));
		assertFalse(TrafficStats2.init(context, false));
	}

	@Test
	public void brokenUidListEntriesAreSkipped() {
		assertEquals(Arrays.asList(3, 4), TrafficStats2.parseUids("3,x,,4"));
	}
}
