package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.AntiTheftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The demo screens: the alarm demo asks the service for the sounding demo; the wipe demo's link needs a password. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftDemosTest {

    @Test
    public void alarmDemoStartsTheServiceDemoAndWipeLinkOpensSettingsOnlyOnceSetUp() throws Exception {
        PreferenceStore settings = AntiTheftTestSupport.freshSettings();
        Application app = RuntimeEnvironment.getApplication();
        AntiTheftAlarmDemoActivity alarm = Robolectric.buildActivity(AntiTheftAlarmDemoActivity.class).setup().get();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the application started at its own start
        }
        alarm.findViewById(R.id.alarm_demo_button).performClick();
        Intent demo = shadowOf(app).getNextStartedService();
        assertEquals(AntiTheftService.class.getName(), demo.getComponent().getClassName());
        assertEquals("demo", demo.getStringExtra("action"));
        assertEquals(1, demo.getIntExtra("alarm", 0));

        AntiTheftRemoteWipeDemoActivity wipe = Robolectric.buildActivity(AntiTheftRemoteWipeDemoActivity.class).setup().get();
        TextView text = (TextView) wipe.findViewById(R.id.remote_wipe_demo_text_view);
        ClickableSpan link = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0];
        link.onClick(text);
        assertNull(shadowOf(wipe).getNextStartedActivity());
        settings.setAntitheftPassword(Md5Hash.md5Hex("secret12"));
        link.onClick(text);
        assertEquals(AntiTheftSettingActivity.class.getName(),
                shadowOf(wipe).getNextStartedActivity().getComponent().getClassName());
    }
}
