package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The launcher screen: installs the bundled databases, records the install time, then hands on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartCopiesTheDatabasesAndOpensTheDisclaimerAfterADelay() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(new File(activity.getFilesDir(), "bases.cvd").length() > 0);
        assertTrue(new File(activity.getFilesDir(), "ad.bin").length() > 0);
        assertTrue(store.getAntivirusAppInstallTime() > 0);

        // first run waits 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(DisclaimerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
