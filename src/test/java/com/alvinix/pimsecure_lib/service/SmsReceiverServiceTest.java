package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverServiceTest {

    @After
    public void reset() {
        SmsReceiverService.running = false;
    }

    @Test
    public void theServiceRegistersTheSmsReceiverWhileItRuns() {
        Application app = RuntimeEnvironment.getApplication();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // the application may already have started one at its own start
        int before = shadowOf(app).getReceiversForIntent(sms).size();
        ServiceController<SmsReceiverService> controller = Robolectric.buildService(SmsReceiverService.class).create();
        assertTrue(SmsReceiverService.running);
        assertEquals(before + 1, shadowOf(app).getReceiversForIntent(sms).size());
        assertTrue(shadowOf(app).getReceiversForIntent(sms).get(before) instanceof SmsReceiver);

        controller.destroy();
        assertFalse(SmsReceiverService.running);
        assertEquals(before, shadowOf(app).getReceiversForIntent(sms).size());
    }

    @Test
    public void theLauncherStartsTheServiceOnlyWhenItIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        shadowOf(app).clearStartedServices();

        SmsReceiverService.running = true;
        new SmsServiceLuncherReceiver().onReceive(app, sms);
        assertNull(shadowOf(app).getNextStartedService());

        SmsReceiverService.running = false;
        new SmsServiceLuncherReceiver().onReceive(app, sms);
        assertEquals(SmsReceiverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
