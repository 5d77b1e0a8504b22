package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

/** The dialogs that scans and the traffic monitor raise over any screen, chosen by "function". */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShowDialogActivity open(String function, String pkg) {
        Intent intent = new Intent(app, ShowDialogActivity.class).putExtra("function", function)
                .putExtra("packageName", pkg).putExtra("appname", "Bad").putExtra("detectInfo", "Trojan.X");
        return Robolectric.buildActivity(ShowDialogActivity.class, intent).setup().get();
    }

    private void removed(String pkg) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVirusDialogClosesOnceThatAppIsUninstalled() {
        PackageInfo bad = new PackageInfo();
        bad.packageName = "com.example.bad";
        bad.applicationInfo = new ApplicationInfo();
        bad.applicationInfo.packageName = bad.packageName;
        shadowOf(app.getPackageManager()).installPackage(bad);

        ShowDialogActivity activity = open("SHOW_VIRUS", "com.example.bad");
        assertTrue(ShadowDialog.getLatestDialog() instanceof BaseDialog);
        removed("com.example.other");
        assertFalse(activity.isFinishing());
        removed("com.example.bad");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notRemindingOfTheMonthQuotaStoresThisBillingMonth() throws Exception {
        // the traffic settings outlive the test (a process-wide singleton): restore them after
        TrafficPreferenceLookuper traffic = TrafficPreferenceLookuper.getInstance(app);
        int dueDay = traffic.getDueDay();
        int notRemind = traffic.getGprsMonthNotRemindLog();
        try {
            traffic.setDueDay(1);
            traffic.setGprsMonthNotRemindLog(-1);
            ShowDialogActivity activity = open("TrafficMonthQuota", null);
            BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
            ((CheckBoxView) dialog.findViewById(R.id.not_remind_checkbox)).setChecked(true);
            Field cancel = BaseDialog.class.getDeclaredField("neutralButton");
            cancel.setAccessible(true);
            ((View) cancel.get(dialog)).performClick();

            assertEquals(Calendar.getInstance().get(Calendar.MONTH), traffic.getGprsMonthNotRemindLog());
            assertTrue(activity.isFinishing());
        } finally {
            traffic.setDueDay(dueDay);
            traffic.setGprsMonthNotRemindLog(notRemind);
        }
    }
}
