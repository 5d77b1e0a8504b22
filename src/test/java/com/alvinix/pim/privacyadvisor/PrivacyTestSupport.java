package com.alvinix.pim.privacyadvisor;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Set-up shared by the privacy advisor and app lock tests. */
public final class PrivacyTestSupport {

    private PrivacyTestSupport() {
    }

    /** Points ComodoPimApplication at this test's application and drops the old PreferenceStore. */
    public static PreferenceStore freshSettings() throws Exception {
        return ShellTestSupport.freshStore();
    }

    /** Installs an app that requests the given Android permissions. */
    public static PackageInfo installApp(String packageName, String label, boolean system,
            String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Runs the main looper until done says so (background loads post back to it), at most 5 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
