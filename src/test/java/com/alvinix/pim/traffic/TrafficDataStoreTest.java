package com.alvinix.pim.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficDataStoreTest {
	private TrafficDataStore store;

	@Before
	public void setUp() {
		store = TrafficDataStore.getInstance(RuntimeEnvironment.getApplication());
		store.clear();
	}

	private static TrafficRecord record(int uid, long gprs, long wifi) {
		TrafficRecord r = new TrafficRecord();
		r.appName = "App " + uid;
		r.uid = uid;
		r.gprsRx = gprs;
		r.gprsTx = gprs;
		r.gprsRxTotal = gprs;
		r.wifiRx = wifi;
		r.wifiTx = wifi;
		r.wifiRxTotal = wifi;
		return r;
	}

	@Test
	public void appRecordsAreKeptByPackageAndListedMostMobileFirst() {
		store.insertAppTraffic("a.small", record(10001, 5, 0));
		store.insertAppTraffic("b.big", record(10002, 50, 0));
		TrafficRecord small = store.getAppTraffic("a.small");
		small.rxBytes = 1234;
		store.updateAppTraffic("a.small", small);

		assertEquals(1234, store.getAppTraffic("a.small").rxBytes);
		assertEquals("b.big", store.getRecords().get(0).packageName);
		assertNull(store.getAppTraffic("c.none"));
	}

	@Test
	public void resetZeroesOnlyThePeriodCountersOfOneNetwork() {
		store.insertAppTraffic("a.app", record(10001, 7, 9));

		store.resetTraffic(TrafficDataStore.TYPE_WIFI);
		TrafficRecord r = store.getAppTraffic("a.app");
		assertEquals(0, r.wifiRx);
		assertEquals(7, r.gprsRx);

		store.resetTraffic(TrafficDataStore.TYPE_GPRS);
		r = store.getAppTraffic("a.app");
		assertEquals(0, r.gprsTx);
		assertEquals(7, r.gprsRxTotal);
		assertEquals(9, r.wifiRxTotal);
	}

	@Test
	public void dayRecordsHoldTheBytesAndClearDropsEverything() {
		store.insertRecord("0305", 100L);
		store.updateRecord("0305", 250L);
		store.insertAppTraffic("a.app", record(10001, 1, 1));

		assertEquals(250L, store.getRecord("0305").timestamp);
		assertNull(store.getRecord("0306"));

		store.clear();
		assertNull(store.getRecord("0305"));
		assertEquals(0, store.getRecords().size());
	}
}
