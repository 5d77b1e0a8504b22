package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pimsecure_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftRemoteLocateDemoActivityTest {

    @Before
    public void setUp() throws Exception {
        AntiTheftTestSupport.freshSettings();
        AntiTheftUtils.shortenerUrl = "http://127.0.0.1:1/?url=";
    }

    @Test
    public void demoShowsThePhonesPositionWithAMapLink() {
        AntiTheftRemoteLocateDemoActivity activity = Robolectric.buildActivity(AntiTheftRemoteLocateDemoActivity.class).setup().get();
        givenAFix(activity);

        activity.findViewById(R.id.remote_locate_demo_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialogTexts(), dialogTexts().contains("maps?q=40.000000,-74.000000"));
    }

    @Test
    public void withNoNetworkTheDemoWaitsForTheRadiosWithoutHoldingTheScreen() {
        AntiTheftRemoteLocateDemoActivity activity = Robolectric.buildActivity(AntiTheftRemoteLocateDemoActivity.class).setup().get();
        givenAFix(activity);
        ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.remote_locate_demo_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the progress shows while the radios come up", activity.progressDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(dialogTexts(), dialogTexts().contains("maps?q=40.000000,-74.000000"));
    }

    private static void givenAFix(AntiTheftRemoteLocateDemoActivity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40.0);
        fix.setLongitude(-74.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
