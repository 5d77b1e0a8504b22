package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftActivityTest {

    private PreferenceStore settings;

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        AntiTheftTestSupport.insertSim("310260000000001");
    }

    @Test
    public void enableButtonTurnsAntiTheftOnOnceSetUp() {
        settings.setAntitheftPassword(Md5Hash.md5Hex("secret12"));
        AntiTheftActivity activity = Robolectric.buildActivity(AntiTheftActivity.class).setup().get();

        activity.findViewById(R.id.enable_button).performClick();

        assertTrue(settings.isAntitheftRunning());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disable_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.enable_button).getVisibility());
    }

    @Test
    public void withoutAPasswordTheSetupGuideOpens() {
        AntiTheftActivity activity = Robolectric.buildActivity(AntiTheftActivity.class).setup().get();

        activity.findViewById(R.id.enable_button).performClick();

        assertFalse(settings.isAntitheftRunning());
        assertEquals(AntiTheftSettingGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockAndAlarmRowsOpenTheirOwnDemos() {
        AntiTheftActivity activity = Robolectric.buildActivity(AntiTheftActivity.class).setup().get();

        activity.findViewById(R.id.lock_item).performClick();
        assertEquals(AntiTheftDeviceLockDemoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.alarm_item).performClick();
        assertEquals(AntiTheftAlarmDemoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
