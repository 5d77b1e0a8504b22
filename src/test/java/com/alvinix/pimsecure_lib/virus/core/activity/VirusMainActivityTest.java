package com.alvinix.pimsecure_lib.virus.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvinix.firstjni.FirstJniTest;
import com.alvinix.pim.update.UpdateHost;
import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.item.StatItem;
import com.alvinix.pimsecure_lib.virus.core.provider.ScanLogDao;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.core.service.VirusScanService;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import updateserver.LocalUpdateServer;

/** The virus screen: full scan, quick scan of chosen apps, and the actions on the results. */
@RunWith(RobolectricTestRunner.class)
public class VirusMainActivityTest {

    private Application app;

    interface Condition {
        boolean met();
    }

    /** Runs the main looper until the scan threads have delivered what the test waits for. */
    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void installApp(String packageName, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.name = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FirstJniTest.installBundledDatabase(app);
        AppLists.suspiciousApps.clear();
        AppLists.unknownApps.clear();
        AppLists.scannedApps.clear();
        AppLists.safeApps.clear();
        VirusScanService service = Robolectric.buildService(VirusScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VirusScanService.class), service.onBind(new Intent()));
    }

    @Test
    public void theFullScanFindsTheInfectedFileOnStorageShowsItAndLogsTheScan() throws Exception {
        installApp("com.example.clean", FirstJniTest.write(app.getCacheDir(), "clean.apk", "clean app"));
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        File eicar = FirstJniTest.write(storage, "eicar.com", FirstJniTest.EICAR);

        final VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.virusService);
        // menu row 0: scan
        activity.appListView.performItemClick(null, 0, activity.appListView.getAdapter().getItemId(0));
        waitFor(new Condition() {
            public boolean met() {
                return activity.viewState == 3;
            }
        });

        assertEquals(3, activity.viewState);
        assertEquals(1, AppLists.suspiciousApps.size());
        CoAppInfo found = AppLists.suspiciousApps.get(0);
        assertEquals(eicar.getPath(), found.getUniqueKey());
        assertTrue(found.isResolved());
        assertEquals(1, activity.categoryAdapter.getCount());

        ScanLogDao dao = new ScanLogDao(app).open();
        List<StatItem> logs = dao.getScanLogs();
        dao.close();
        assertEquals(1, logs.size());
        assertEquals(11, logs.get(0).processCount);
        assertEquals(1, logs.get(0).serviceCount);
    }

    @Test
    public void aQuickScanOfChosenAppsFindsTheInfectedAppAndRemoveThreatsAsksToUninstallIt() throws Exception {
        installApp("com.example.bad", FirstJniTest.write(app.getCacheDir(), "bad.apk", FirstJniTest.EICAR));
        installApp("com.example.good", FirstJniTest.write(app.getCacheDir(), "good.apk", "fine"));
        AppBean bad = new AppBean();
        bad.setPackageName("com.example.bad");
        ArrayList<AppBean> tests = new ArrayList<AppBean>();
        tests.add(bad);
        Intent intent = new Intent(app, VirusMainActivity.class).putParcelableArrayListExtra("tests", tests);

        final VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(new Condition() {
            public boolean met() {
                return activity.viewState == 3;
            }
        });

        assertEquals(1, AppLists.suspiciousApps.size());
        assertEquals("com.example.bad", AppLists.suspiciousApps.get(0).getAppName());

        activity.findViewById(R.id.anti_virus_quarantineButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findByText(dialog.getWindow().getDecorView(), app.getString(R.string.okLabel)).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.bad", uninstall.getDataString());
    }

    @Test
    public void trustingAResultAddsItToTheTrustedListAndDropsItFromTheResults() throws Exception {
        CoAppInfo virus = new CoAppInfo();
        virus.setAppName("com.example.bad");
        virus.setPackageName("Bad app");
        virus.setUniqueKey("/data/app/bad.apk");
        virus.setSystem(true);
        virus.setTrusted(true);
        installApp("com.example.bad", FirstJniTest.write(app.getCacheDir(), "bad.apk", FirstJniTest.EICAR));
        ArrayList<CoAppInfo> results = new ArrayList<CoAppInfo>();
        results.add(virus);
        Intent intent = new Intent(app, VirusMainActivity.class).putParcelableArrayListExtra("scan_result_info", results);

        VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.viewState);
        View row = activity.categoryAdapter.getView(0, null, new FrameLayout(activity));
        View dangerous = row.findViewById(R.id.dangerousLayout);
        assertEquals(View.VISIBLE, dangerous.getVisibility());

        dangerous.findViewById(R.id.secondAction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findByText(dialog.getWindow().getDecorView(), app.getString(R.string.okLabel)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TrustedPackages.getTrustedPackageNames(app).contains("com.example.bad"));
        assertEquals(0, AppLists.suspiciousApps.size());
    }

    @Test
    public void aFoundFileIsDeletedAfterConfirmingAndAnInfectedAppIsReportedByEmail() throws Exception {
        File eicar = FirstJniTest.write(app.getCacheDir(), "found.com", FirstJniTest.EICAR);
        CoAppInfo file = new CoAppInfo();
        file.setUniqueKey(eicar.getPath());
        file.setAppName(eicar.getPath());
        file.setPackageName("cache");
        file.markResolved();
        CoAppInfo virus = new CoAppInfo();
        virus.setAppName("com.example.bad");
        virus.setPackageName("Bad app");
        virus.setUniqueKey("/data/app/bad.apk");
        installApp("com.example.bad", FirstJniTest.write(app.getCacheDir(), "bad.apk", FirstJniTest.EICAR));
        for (CoAppInfo info : new CoAppInfo[] {file, virus}) {
            info.setSystem(true);
            info.setTrusted(true);
        }
        ArrayList<CoAppInfo> results = new ArrayList<CoAppInfo>();
        results.add(file);
        results.add(virus);
        Intent intent = new Intent(app, VirusMainActivity.class).putParcelableArrayListExtra("scan_result_info", results);
        VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int fileRow = AppLists.safeApps.get(0).isResolved() ? 0 : 1;

        View row = activity.categoryAdapter.getView(1 - fileRow, null, new FrameLayout(activity));
        row.findViewById(R.id.dangerousLayout).findViewById(R.id.thirdAction).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.report_email_address), mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" Bad app"));

        row = activity.categoryAdapter.getView(fileRow, null, new FrameLayout(activity));
        row.findViewById(R.id.removedLayout).findViewById(R.id.rowButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findByText(dialog.getWindow().getDecorView(), app.getString(R.string.delete_button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(eicar.exists());
        assertEquals(1, AppLists.suspiciousApps.size());
        assertEquals("com.example.bad", AppLists.suspiciousApps.get(0).getAppName());
    }

    @Test
    public void theUpdateRowDownloadsTheNewerVirusDatabaseAfterConfirming() throws Exception {
        File served = new File(app.getCacheDir(), "served");
        served.mkdirs();
        for (String name : new String[] {"version.txt", "bases.cvd", "ad.bin", "signs.bin"}) {
            Files.copy(new File("stubs/updateserver/files", name).toPath(), new File(served, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        LocalUpdateServer server = LocalUpdateServer.start(served, 0);
        System.setProperty(UpdateHost.PROPERTY, server.url());
        try {
            final VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class).setup().get();
            // menu row 1: update the virus database
            activity.appListView.performItemClick(null, 1, activity.appListView.getAdapter().getItemId(1));
            final String update = app.getString(R.string.updateButton);
            waitFor(new Condition() {
                public boolean met() {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    return dialog != null && dialog.isShowing() && findByText(dialog.getWindow().getDecorView(), update) != null;
                }
            });
            findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), update).performClick();
            final String cvd = app.getFilesDir() + "/bases.cvd";
            waitFor(new Condition() {
                public boolean met() {
                    return PimUtils.readFileValue(cvd) == 101;
                }
            });
            assertEquals(101, PimUtils.readFileValue(cvd));
        } finally {
            System.clearProperty(UpdateHost.PROPERTY);
            server.stop();
        }
    }
}
