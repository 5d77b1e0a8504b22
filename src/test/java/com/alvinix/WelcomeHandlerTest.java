package com.alvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pimsecure_lib.ui.activity.DisclaimerActivity;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.ui.activity.WhatsNewScrollActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash hand-off: disclaimer on first run, what's new after an update, else home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeHandlerTest {
    private PreferenceStore store;
    private Activity splash;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        store = ShellTestSupport.freshStore();
        splash = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(splash);
    }

    private Intent route() {
        new WelcomeHandler(splash).handleMessage(new Message());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheDisclaimerAndMarksFirstUse() {
        Intent next = route();
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.getBoolean("first_time_use", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptedRunsOpenWhatsNewUntilThisVersionWasShownThenHome() {
        prefs.edit().putBoolean("is_accept_disclaimer", true).putBoolean("first_time_use", true).commit();
        int versionCode = new AppInfoManager().getAppVersionCode(splash.getPackageName());

        store.setHomeNewVersionDescription(versionCode - 1);
        Intent next = route();
        assertEquals(WhatsNewScrollActivity.class.getName(), next.getComponent().getClassName());
        // what's new leaves first_time_use as it was
        assertTrue(prefs.getBoolean("first_time_use", false));

        store.setHomeNewVersionDescription(versionCode);
        next = route();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs.getBoolean("first_time_use", true));
    }

    @Test
    public void aNeverRecordedVersionAlwaysShowsWhatsNew() {
        store.setHomeNewVersionDescription(0);
        assertTrue(WelcomeHandler.showWhatsNewIfNeeded(splash));
        assertEquals(WhatsNewScrollActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
