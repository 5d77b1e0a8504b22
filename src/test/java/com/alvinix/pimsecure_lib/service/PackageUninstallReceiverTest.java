package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficStats2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** An uninstalled app leaves the traffic block lists; an upgrade keeps its place. */
@RunWith(RobolectricTestRunner.class)
public class PackageUninstallReceiverTest {

    @Test
    public void onlyARealRemovalDropsTheAppsUidFromTheBlockLists() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // As on a phone without root (this machine's own su must not run the rules).
        java.lang.reflect.Field su = TrafficStats2.class.getDeclaredField("suCommand");
        su.setAccessible(true);
        su.set(null, "/nonexistent/su");
        TrafficPreferenceLookuper prefs = TrafficPreferenceLookuper.getInstance(app);
        prefs.setWifiUids("10001,10002");
        prefs.setGprsUids("10002");
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game"))
                .putExtra(Intent.EXTRA_UID, 10002);

        new PackageUninstallReceiver().onReceive(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(Arrays.asList(10001, 10002), TrafficStats2.getEnabledUids(app));

        new PackageUninstallReceiver().onReceive(app, removed);
        assertEquals(Arrays.asList(10001), TrafficStats2.getEnabledUids(app));
        assertEquals(0, TrafficStats2.getSystemUids(app).size());
    }
}
