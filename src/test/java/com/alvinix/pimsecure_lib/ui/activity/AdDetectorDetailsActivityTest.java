package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad details screen shows the ad library found and offers uninstall and the app's page. */
@RunWith(RobolectricTestRunner.class)
public class AdDetectorDetailsActivityTest {

    @Test
    public void theAdIsShownAndTheButtonsOpenUninstallAndTheAppDetails() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AdDetectorDetailsActivity.class)
                .putExtra("packageName", "com.example.ads")
                .putExtra("adname", "Test Ads SDK")
                .putExtra("des", "Shows banners");
        AdDetectorDetailsActivity activity = Robolectric.buildActivity(AdDetectorDetailsActivity.class, intent).setup().get();
        assertEquals("Test Ads SDK", ((TextView) activity.findViewById(R.id.ad_name)).getText().toString());
        assertEquals("Shows banners", ((TextView) activity.findViewById(R.id.ad_description)).getText().toString());

        activity.findViewById(R.id.uninstall_button).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.ads", uninstall.getDataString());

        activity.findViewById(R.id.details_button).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.ads", details.getDataString());
    }
}
