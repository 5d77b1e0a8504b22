package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.sbackup.BackupTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SoftwareManagerInstallActivityTest {

    @Test
    public void aSelectedUserAppIsBackedUpAsItsApkFile() throws Exception {
        BackupTestSupport.resetWorkers(); // the backup folder is a static made on an earlier test's storage
        Context context = RuntimeEnvironment.getApplication();
        File source = AppRestoreActivityTest.copyOwnApk("/Download/", "other.apk");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.other";
        info.applicationInfo.sourceDir = source.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        SoftwareManagerInstallActivity activity =
                Robolectric.buildActivity(SoftwareManagerInstallActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.appList);
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                View candidate = list.getAdapter().getView(p, null, list);
                if ("com.example.other".equals(((TextView) candidate.findViewById(R.id.itemTitle)).getText().toString())) {
                    row = candidate;
                }
            }
            Thread.sleep(50);
        }
        list.getOnItemClickListener().onItemClick(list, row, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectionBar).getVisibility());

        activity.findViewById(R.id.backupButton).performClick();
        File backup = new File(Environment.getExternalStorageDirectory(), "comodo/backup/app/com.example.other.apk");
        for (int i = 0; i < 200 && backup.length() < source.length(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backup.exists());
        assertEquals(source.length(), backup.length());

        // the result names the folder the file went to
        for (int i = 0; i < 40 && !(ShadowDialog.getLatestDialog() instanceof MessageDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = String.format(activity.getString(R.string.successCountFormat), 1) + ".\n\n"
                + activity.getString(R.string.savedPathFormat, backup.getParent() + "/");
        assertNotNull(AntiTheftSettingActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown));
    }
}
