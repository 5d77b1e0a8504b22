package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SendLostMessageReceiverTest {

    private PreferenceStore settings;
    private final SendLostMessageReceiver receiver = new SendLostMessageReceiver();

    @Before
    public void setUp() throws Exception {
        settings = AntiTheftTestSupport.freshSettings();
        settings.setAntitheftImsi("310260000000001");
        settings.setAntitheftBuddyNumber("+15550002");
        settings.setAntitheftSendMsg("Hello Ann, my phone was stolen. Call me.");
        AntiTheftTestSupport.insertSim("310260000000999");
    }

    private void send() {
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.alvinix.pimsecure_lib.sendlostmessage"));
    }

    @Test
    public void lostMessageGoesToTheBuddyFromTheNewSim() {
        send();

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("+15550002", sms.getDestinationAddress());
        assertEquals("Hello Ann, my phone was stolen. Call me.", sms.getParts().get(0));
        assertEquals(1, settings.getAntitheftSimcardSendErrorCount());
    }

    @Test
    public void afterThreeRetriesTheNewSimIsTakenAsTheOwners() {
        for (int i = 0; i < 4; i++) {
            send();
        }
        assertEquals("310260000000999", settings.getAntitheftImsi());
        assertEquals(0, settings.getAntitheftSimcardSendErrorCount());
    }

    @Test
    public void noBuddyNoMessage() {
        settings.setAntitheftBuddyNumber("");
        send();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }
}
