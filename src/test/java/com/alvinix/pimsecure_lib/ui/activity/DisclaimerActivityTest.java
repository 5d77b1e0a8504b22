package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** First run: accepting the disclaimer stores it, schedules the first database update and goes on. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {
    private PreferenceStore store;

    @Before
    public void setUp() throws Exception {
        store = ShellTestSupport.freshStore();
    }

    @Test
    public void acceptStoresTheChoiceSchedulesAnUpdateAndShowsWhatsNew() {
        store.setHomeNewVersionDescription(0);
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        long before = System.currentTimeMillis();

        activity.findViewById(R.id.agree_button).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("is_accept_disclaimer", false));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.triggerAtTime >= before + 10 * 60 * 1000L - 1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsNewScrollActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineOnlyClosesTheScreen() {
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        activity.findViewById(R.id.disagree_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("is_accept_disclaimer", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
