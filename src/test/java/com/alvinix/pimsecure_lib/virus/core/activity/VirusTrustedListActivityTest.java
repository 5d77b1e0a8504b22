package com.alvinix.pimsecure_lib.virus.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trusted list: trusted apps are listed, selected ones are removed from the provider. */
@RunWith(RobolectricTestRunner.class)
public class VirusTrustedListActivityTest {

    private void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void selectedAppsAreRemovedFromTheTrustedListAndADuplicateIsStoredOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.one");
        install(app, "com.example.two");
        TrustedPackages.addTrustedPackage(app, "com.example.one");
        TrustedPackages.addTrustedPackage(app, "com.example.two");
        TrustedPackages.addTrustedPackage(app, "com.example.one");
        assertEquals(2, TrustedPackages.getTrustedPackageNames(app).size());

        VirusTrustedListActivity activity = Robolectric.buildActivity(VirusTrustedListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.trusted_list);
        assertEquals(2, list.getAdapter().getCount());
        View delete = activity.findViewById(R.id.trusted_delete_button);
        assertFalse(delete.isEnabled());

        int one = activity.trustedItems.get(0).label.equals("com.example.one") ? 0 : 1;
        list.performItemClick(null, one, one);
        assertTrue(delete.isEnabled());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, TrustedPackages.getTrustedPackageNames(app).size());
        assertEquals("com.example.two", TrustedPackages.getTrustedPackageNames(app).get(0));
        assertEquals(1, activity.trustedItems.size());
    }
}
