package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @Test
    public void aPhoneLockedByAntiTheftIsLockedAgainAfterBoot() throws Exception {
        PreferenceStore settings = AntiTheftTestSupport.freshSettings();
        settings.setAntitheftLocked(true);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the application started at its own start
        }

        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(AntiTheftService.class.getName(), lock.getComponent().getClassName());
        assertEquals("lock", lock.getStringExtra("action"));
        assertEquals(-1, lock.getIntExtra("alarm", -1));
    }
}
