package com.alvinix.pimsecure_lib.virus.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alvinix.firstjni.FirstJniTest;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.IVirusScanService;
import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceCallbackStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The scheduled scan (scan type 14) scans the installed apps and posts its result. */
@RunWith(RobolectricTestRunner.class)
public class VirusScanServiceTest {

    private static void installInfectedAndCleanApps(Application app) throws Exception {
        FirstJniTest.installBundledDatabase(app);
        for (String name : new String[] {"com.example.bad", "com.example.good"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.sourceDir = FirstJniTest.write(app.getCacheDir(), name + ".apk",
                    name.endsWith("bad") ? FirstJniTest.EICAR : "fine").getPath();
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void aScheduledScanPostsTheInfectedAppsInAResultNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installInfectedAndCleanApps(app);

        Intent scheduled = new Intent(app, VirusScanService.class).putExtra("INTENT_PARA_KEY_SCAN_TYPE", 14);
        Robolectric.buildService(VirusScanService.class, scheduled).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300 && shadowOf(nm).getNotification(R.string.scan_result_notification) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Notification notification = shadowOf(nm).getNotification(R.string.scan_result_notification);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ArrayList<CoAppInfo> results = open.getParcelableArrayListExtra("scan_result_info");
        assertEquals(1, results.size());
        assertEquals("com.example.bad", results.get(0).getAppName());
    }

    @Test
    public void theAppsOnlyScanThroughTheBinderReportsEachInstalledAppWithItsVerdict() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installInfectedAndCleanApps(app);
        IVirusScanService binder = (IVirusScanService) Robolectric.buildService(VirusScanService.class).create().get()
                .onBind(new Intent());
        final Map<String, CoAppInfo> found = new ConcurrentHashMap<String, CoAppInfo>();
        final CountDownLatch finished = new CountDownLatch(1);
        binder.unregisterCallback(new VirusScanServiceCallbackStub() {
            @Override public void onScanStarted() { }
            @Override public void onAppFound(CoAppInfo info, int index) { found.put(info.getAppName(), info); }
            @Override public void onProgress(int scanned, int total) { }
            @Override public boolean shouldCancel() { return false; }
            @Override public void onScanFinished() { finished.countDown(); }
        });

        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertTrue(found.get("com.example.bad").isSystem());
        assertEquals("android.virus.EICAR-Test-File", found.get("com.example.bad").getSignature());
        assertTrue(!found.get("com.example.good").isSystem());
    }
}
