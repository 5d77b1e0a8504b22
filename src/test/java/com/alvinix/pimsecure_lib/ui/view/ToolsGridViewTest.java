package com.alvinix.pimsecure_lib.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.activity.AppLinkActivity;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tools page of home: a companion-app tile opens the app when installed, else its install screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsGridViewTest {

    @Test
    public void companionTilesLaunchTheInstalledAppOrOfferItsInstall() throws Exception {
        ShellTestSupport.freshStore();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop the first-use prompts
        }

        ((MainHomeItemButton) home.findViewById(R.id.batteryButton)).getIconView().performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(AppLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("com.alvinix.batterysaver", link.getStringExtra("pkg"));

        PackageInfo express = new PackageInfo();
        express.packageName = "com.alvinix.express";
        shadowOf(home.getPackageManager()).installPackage(express);
        ComponentName main = new ComponentName("com.alvinix.express", "com.alvinix.express.Main");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(main, launcher);

        ((MainHomeItemButton) home.findViewById(R.id.expressButton)).getIconView().performClick();
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(main, launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
