package com.alvinix.pim.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import updateserver.LocalUpdateServer;

/** The app's own update: a newer version on the server is confirmed, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    private LocalUpdateServer server;

    @After
    public void tearDown() {
        System.clearProperty(UpdateHost.PROPERTY);
        AutoUpdater.instance = null; // keeps this test's activity and preferences
        AutoUpdater.resetChecking();
        if (server != null) {
            server.stop();
        }
    }

    private static View findByText(View view, String text) {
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

    /** Waits for a dialog with a button of the given text and clicks it. */
    private static void clickWhenShown(String button) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 200 && found == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            found = dialog == null || !dialog.isShowing() ? null : findByText(dialog.getWindow().getDecorView(), button);
        }
        found.performClick();
    }

    @Test
    public void aNewerVersionIsDownloadedAfterConfirmingAndOfferedForInstall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File served = new File(activity.getCacheDir(), "served");
        served.mkdirs();
        InputStream in = new FileInputStream("stubs/updateserver/files/version.bin");
        OutputStream out = new FileOutputStream(new File(served, "version.bin"));
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        // a newer app than the installed one; without app_md5 the check is skipped
        int newer = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + 1;
        out = new FileOutputStream(new File(served, "version.txt"));
        out.write(("app=" + newer + "\napp_msg=A new version is out\nvirusdb=0\naddetectordb=0\n").getBytes());
        out.close();
        server = LocalUpdateServer.start(served, 0);
        System.setProperty(UpdateHost.PROPERTY, server.url());

        new UpdateManager(activity, new Handler(Looper.getMainLooper())).checkForUpdate();
        clickWhenShown(activity.getString(R.string.updateButton));
        clickWhenShown(activity.getString(R.string.installButton));

        File apk = new File(activity.getFilesDir(), "tmp_version.apk");
        assertEquals(new File(served, "version.bin").length(), apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("tmp_version.apk"));
    }

    @Test
    public void theHomeScreenCheckAsksTheServerOnlyWhenTheLastCheckIsThreeDaysOld() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        AutoUpdater.instance = null;
        AutoUpdater.resetChecking();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File served = new File(activity.getCacheDir(), "served");
        served.mkdirs();
        int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        OutputStream out = new FileOutputStream(new File(served, "version.txt"));
        out.write(("app=" + installed + "\nvirusdb=0\naddetectordb=0\n").getBytes());
        out.close();
        server = LocalUpdateServer.start(served, 0);
        System.setProperty(UpdateHost.PROPERTY, server.url());
        File version = new File(activity.getFilesDir(), "VERSION");
        long day = 24L * 3600 * 1000;

        store.setUpdateLastCheckDate(System.currentTimeMillis() - 2 * day);
        AutoUpdater.getInstance(activity, new Handler(Looper.getMainLooper())).checkForUpdate();
        Thread.sleep(500);
        assertFalse(version.exists());

        long old = System.currentTimeMillis() - 3 * day - 60000;
        store.setUpdateLastCheckDate(old);
        AutoUpdater.getInstance(activity, new Handler(Looper.getMainLooper())).checkForUpdate();
        for (int i = 0; i < 200 && store.getUpdateLastCheckDate() == old; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(version.exists());
        assertTrue(store.getUpdateLastCheckDate() > old + 3 * day);
    }
}
