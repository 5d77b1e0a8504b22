package com.alvinix.pim.privacyadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BootManagerTest {

    /** Installs the app and registers one BOOT_COMPLETED receiver of it. */
    public static void installBootReceiver(String packageName, String receiver, boolean system) {
        android.content.pm.PackageInfo app = PrivacyTestSupport.installApp(packageName, packageName, system);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = receiver;
        info.activityInfo.applicationInfo = app.applicationInfo;
        info.nonLocalizedLabel = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), info);
    }

    @Test
    public void bootReceiversOfUserAppsAreListedByPackageAndSystemOrExcludedOnesLeftOut() {
        installBootReceiver("com.example.news", "com.example.news.BootReceiver", false);
        installBootReceiver("com.example.news", "com.example.news.SyncReceiver", false);
        installBootReceiver("com.example.rom", "com.example.rom.BootReceiver", true);
        installBootReceiver("com.android.mms", "com.android.mms.BootReceiver", false);

        HashMap<String, ArrayList<BootManager.BootAppBean>> apps =
                new BootManager(RuntimeEnvironment.getApplication()).getBootApps();
        ArrayList<BootManager.BootAppBean> news = apps.get("com.example.news");
        assertEquals(2, news.size());
        assertEquals("com.example.news/com.example.news.BootReceiver", news.get(0).componentName);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, news.get(0).enabledState);
        assertNull(apps.get("com.example.rom"));
        assertNull(apps.get("com.android.mms"));
    }

    @Test
    public void switchingNoComponentsStartsNoShellAndFails() {
        assertFalse(BootManager.setComponentsState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, null));
        assertFalse(BootManager.setComponentsState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                new ArrayList<String>()));
    }
}
