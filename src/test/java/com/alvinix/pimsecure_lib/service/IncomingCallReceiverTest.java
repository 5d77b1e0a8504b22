package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_accept_disclaimer", true)
                .putBoolean("setting_show_block", false).commit();
    }

    private void ring(String number) {
        phoneState(number, TelephonyManager.EXTRA_STATE_RINGING);
    }

    private void phoneState(String number, String state) {
        Intent intent = new Intent("android.intent.action.PHONE_STATE");
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new IncomingCallReceiver().onReceive(app, intent);
    }

    private int blockedCalls() {
        FilterDao dao = new FilterDao(app).open();
        int n = dao.countCallBlock(true);
        dao.close();
        return n;
    }

    @Test
    public void aBlackListedCallerIsCutOffAndLogged() {
        FilterDao dao = new FilterDao(app).open();
        dao.insertBlack("5551112222", "Spam", 1, 0);
        dao.insertBlack("5553334444", "Sms only", 0, 1);
        dao.close();

        ring("5551112222");
        assertEquals(1, blockedCalls());
        assertEquals("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH",
                shadowOf(app).getBroadcastIntents().get(0).getAction());

        ring("5553334444");
        assertEquals(1, blockedCalls());
    }

    @Test
    public void theWhiteListOverridesTheBlackList() {
        FilterDao dao = new FilterDao(app).open();
        dao.insertBlack("5551112222", "", 1, 1);
        dao.insertWhite("5551112222", "");
        dao.close();

        ring("5551112222");
        assertEquals(0, blockedCalls());
    }

    @Test
    public void nothingHappensBeforeTheDisclaimerIsAccepted() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_accept_disclaimer", false).commit();
        FilterDao dao = new FilterDao(app).open();
        dao.insertBlack("5551112222", "", 1, 1);
        dao.close();

        ring("5551112222");
        assertEquals(0, blockedCalls());
    }

    @Test
    public void anUnknownCallerWhoHangsUpSoonIsOfferedForTheBlackList() {
        ring("5557778888");
        phoneState("5557778888", TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState("5557778888", TelephonyManager.EXTRA_STATE_IDLE);

        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View offer = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        assertTrue(((TextView) offer.findViewById(R.id.message)).getText().toString().contains("5557778888"));
        offer.findViewById(R.id.ok_button).performClick();
        assertTrue(new MessageDialog(app).isBlocked("5557778888"));
    }

    @Test
    public void aLaterCallDoesNotPutBackTheRingVolumeSavedForABlockedOne() {
        FilterDao dao = new FilterDao(app).open();
        dao.insertBlack("5551112222", "Spam", 1, 0);
        dao.close();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ring("5551112222");
        phoneState("5551112222", TelephonyManager.EXTRA_STATE_IDLE);

        // The user turns the ringer down, then takes a normal call.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        ring("5559990000");
        phoneState("5559990000", TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
    }
}
