package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftTakePhotoesDemoActivityTest {

    @Test
    public void demoButtonTakesAPhotoWithTheStoredMailSettings() throws Exception {
        PreferenceStore settings = AntiTheftTestSupport.freshSettings();
        settings.setAntitheftTakePhotos(true);
        settings.setAntitheftSmtpServer("smtp.example.com");
        settings.setAntitheftSmtpPort(587);
        settings.setAntitheftMailSenderAddress("owner@example.com");
        AntiTheftTakePhotoesDemoActivity activity = Robolectric.buildActivity(AntiTheftTakePhotoesDemoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_layout).getVisibility());

        activity.findViewById(R.id.take_photos_button).performClick();

        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("demo", capture.getStringExtra("action"));
        assertEquals("owner@example.com", capture.getStringExtra("email"));
        assertEquals("smtp.example.com", capture.getStringExtra("smtp_server"));
        assertEquals(587, capture.getIntExtra("smtp_port", 0));
    }
}
