package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.service.TaskListenBinder;
import com.alvinix.pimsecure_lib.service.TaskListenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    /** Installs an app with a launcher activity. */
    private static void installLauncherApp(String packageName, String label) {
        PackageInfo app = PrivacyTestSupport.installApp(packageName, label, false);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = app.applicationInfo;
        info.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN, null);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    @Test
    public void tappingAnAppLocksItInThePackageDatabaseWhileProtectionIsOff() throws Exception {
        PrivacyTestSupport.freshSettings();
        installLauncherApp("com.example.bank", "Bank");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, TaskListenService.class), new ComponentName(app, TaskListenService.class),
                new TaskListenBinder(Robolectric.buildService(TaskListenService.class).get()));

        final AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        assertTrue(activity.serviceBound);
        PrivacyTestSupport.idleUntil(() -> !activity.loading);
        assertEquals("Bank", ((RunningAppItem) activity.apps.get(0)).appName);

        ListView list = (ListView) activity.findViewById(R.id.app_list);
        list.performItemClick(null, 0, 0);
        assertTrue(new PackageDatabaseHelper(app).getProtectedPackages().contains("com.example.bank"));
        PrivacyTestSupport.idleUntil(() -> !activity.loading);
        assertTrue(((RunningAppItem) activity.apps.get(0)).locked);
    }
}
