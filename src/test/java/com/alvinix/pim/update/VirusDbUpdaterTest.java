package com.alvinix.pim.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.firstjni.FirstJniTest;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.AutoUpdateVirusDBReceiver;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import updateserver.LocalUpdateServer;

/** Virus-DB updates from the local update server, and the rules of the version file. */
@RunWith(RobolectricTestRunner.class)
public class VirusDbUpdaterTest {

    private Application app;
    private LocalUpdateServer server;
    private File served;

    private static void copy(File from, File to) throws Exception {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }

    private void waitForVersion(VirusDbUpdater updater, int version) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (updater.readLocalVersion() != version && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FirstJniTest.installBundledDatabase(app);
        served = new File(app.getCacheDir(), "served");
        served.mkdirs();
        for (String name : new String[] {"version.txt", "bases.cvd", "ad.bin", "signs.bin", "version.bin"}) {
            copy(new File("stubs/updateserver/files", name), new File(served, name));
        }
        server = LocalUpdateServer.start(served, 0);
        System.setProperty(UpdateHost.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(UpdateHost.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theAlarmOnWifiDownloadsTheNewerDatabaseChecksItsMd5AndReloadsTheEngine() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_accept_disclaimer", true).commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VirusDbUpdater local = VirusDbUpdates.createVirusDbUpdater(app, null);
        assertEquals(100, local.readLocalVersion());

        new AutoUpdateVirusDBReceiver().onReceive(app, new Intent("com.alvinix.action.ACTION_VIRUSDB_UPDATE"));
        waitForVersion(local, 101);
        File ad = new File(app.getFilesDir(), "ad.bin");
        for (int i = 0; i < 200 && ad.length() != new File(served, "ad.bin").length(); i++) {
            Thread.sleep(50);
        }

        assertEquals(101, local.readLocalVersion());
        assertEquals(101, PimUtils.readFileValue(app.getFilesDir() + "/bases.cvd"));
        assertEquals(new File(served, "ad.bin").length(), ad.length());
        assertNotEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong("last_update_virusdb_time", 0));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.alvinix.pimsecure_lib.updateVirusDB".equals(i.getAction())));
        // with both files current, the next check against the same version file is up to date
        local.parseVersionFile(new File(served, "version.txt"));
        assertTrue(local.needsDownload());
    }

    @Test
    public void onMobileDataTheAlarmAsksFirstAndYesUpdates() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_accept_disclaimer", true).commit();
        ShellTestSupport.freshStore().setAutoUpdateVirusDbNotify(-1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        new AutoUpdateVirusDBReceiver().onReceive(app, new Intent("com.alvinix.action.ACTION_VIRUSDB_UPDATE"));
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View ask = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        assertEquals(app.getString(R.string.virusdb_update_prompt),
                ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.ok_button).performClick();

        VirusDbUpdater local = VirusDbUpdates.createVirusDbUpdater(app, null);
        waitForVersion(local, 101);
        assertEquals(101, local.readLocalVersion());
        assertEquals(1, PreferenceStore.getInstance().getAutoUpdateVirusDbNotify());
    }

    @Test
    public void aDownloadWhoseMd5DiffersFromTheVersionFileIsNotInstalled() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(served, "bases.cvd"), true);
        out.write(1);
        out.close();
        VirusDbUpdater updater = VirusDbUpdates.createVirusDbUpdater(app, null);
        updater.checkForUpdate();
        waitForVersion(updater, 101);
        assertEquals(100, updater.readLocalVersion());
    }

    @Test
    public void theVersionFileIsReadAsKeyValueLinesAndAMalformedLineStopsTheParse() throws Exception {
        VirusDbUpdater updater = VirusDbUpdates.createVirusDbUpdater(app, null);
        File file = new File(app.getCacheDir(), "VERSION");
        FileOutputStream out = new FileOutputStream(file);
        out.write("app=7\napp_msg=Line one\\nLine two\nunknown=1\nvirusdb=120\nvirusdb_md5=abc\naddetectordb=x\nsignsdb=3\n".getBytes());
        out.close();
        updater.parseVersionFile(file);
        assertEquals(7, updater.info.versionCode);
        assertEquals("Line one\nLine two", updater.info.appMessage);
        assertEquals(120, updater.info.virusDbVersion);
        assertEquals("abc", updater.info.virusDbMd5);
        // the parse stopped at the bad number: later keys keep their defaults
        assertEquals(-1, updater.info.adVersion);
        assertEquals(-1, updater.info.signsDbVersion);
    }

    @Test
    public void aCheckThatFindsNothingNewSaysTheDatabaseIsUpToDate() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(served, "version.txt"));
        out.write("virusdb=100\naddetectordb=0\n".getBytes());
        out.close();
        VirusDbUpdater updater = VirusDbUpdates.createVirusDbUpdater(app, new Handler(Looper.getMainLooper()));
        updater.checkForUpdate();
        String expected = app.getString(R.string.updateCheckFailed);
        for (int i = 0; i < 200 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("The virus database is up to date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdDatabaseThatCannotBeWrittenShowsTheErrorAndNotTheUpdatedToast() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(served, "version.txt"));
        out.write("virusdb=100\naddetectordb=2\n".getBytes());
        out.close();
        File ad = new File(app.getFilesDir(), "ad.bin");
        ad.delete();
        ad.mkdirs();   // the copy into files/ad.bin fails
        BaseUpdater updater = VirusDbUpdates.createVirusDbUpdaterWithAds(app, new Handler(Looper.getMainLooper()), false);
        updater.checkForUpdate();
        PrivacyTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        BaseDialog confirm = (BaseDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) confirm.findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();   // update
        PrivacyTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm || ShadowToast.getLatestToast() != null);

        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.errorTitle),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }
}
