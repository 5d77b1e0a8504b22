package com.alvinix.pimsecure_lib.virus.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import com.alvinix.firstjni.FirstJniTest;
import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pim.privatespace.PrivateSpaceTestSupport;
import com.alvinix.pimsecure_lib.virus.core.service.VirusScanService;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.scan.VirusNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A newly installed app is scanned once and an infected one is announced. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {

    private Application app;

    private void install(String packageName, String content) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = FirstJniTest.write(app.getCacheDir(), packageName + ".apk", content).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Intent receiveInstall(String packageName) {
        new PackageInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        return shadowOf(app).getNextStartedService();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrivateSpaceTestSupport.dropSharedDatabase(); // else scans land in an earlier test's database
        FirstJniTest.installBundledDatabase(app);
        // the application starts its own services first
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    @Test
    public void anInfectedNewAppIsNotifiedAndRecordedAsScanned() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_accept_disclaimer", true).commit();
        install("com.example.bad", FirstJniTest.EICAR);
        Intent scan = receiveInstall("com.example.bad");
        assertEquals(13, scan.getIntExtra("INTENT_PARA_KEY_SCAN_TYPE", -1));
        assertEquals("com.example.bad", scan.getStringExtra("INTENT_PARA_KEY_SINGLE_SCAN"));

        Robolectric.buildService(VirusScanService.class, scan).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = "com.example.bad".hashCode();
        PackageDatabaseHelper scanned = new PackageDatabaseHelper(app);
        for (int i = 0; i < 200 && !scanned.isApkScanned("com.example.bad"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shadowOf(nm).getNotification(id));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals("SHOW_VIRUS", dialog.getStringExtra("function"));
        assertEquals("android.virus.EICAR-Test-File", dialog.getStringExtra("sign_name"));
        assertTrue(scanned.isApkScanned("com.example.bad"));
    }

    @Test
    public void nothingIsScannedBeforeTheDisclaimerIsAcceptedAndOurOwnPackageIsSkipped() throws Exception {
        assertNull(receiveInstall(app.getPackageName()));
        install("com.example.bad", FirstJniTest.EICAR);
        Robolectric.buildService(VirusScanService.class, receiveInstall("com.example.bad")).create().startCommand(0, 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        assertTrue(!new PackageDatabaseHelper(app).isApkScanned("com.example.bad"));
    }

    private static String openedSignature(NotificationManager nm, int id) {
        ArrayList<CoAppInfo> shown = shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent()
                .getParcelableArrayListExtra("scan_result_info");
        return shown.get(0).getSignature();
    }

    @Test
    public void aLaterNoticeForTheSameAppOpensItsOwnVerdict() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] signatures = {"android.virus.First", "android.virus.Second", "android.grayware.First", "android.grayware.Second"};
        for (int i = 0; i < signatures.length; i++) {
            CoAppInfo info = new CoAppInfo();
            info.setAppName("com.example.bad");
            info.setPackageName("Bad");
            info.setSystem(true);
            info.setVersion(signatures[i]);
            info.setSignature(signatures[i]);
            if (i < 2) {
                info.setTrusted(true);
                VirusNotifier.notifyVirus(app, info, nm);
            } else {
                info.setHidden(true);
                VirusNotifier.notifyGrayware(app, info, nm);
            }
            assertEquals(signatures[i], openedSignature(nm, "com.example.bad".hashCode()));
        }
    }
}
