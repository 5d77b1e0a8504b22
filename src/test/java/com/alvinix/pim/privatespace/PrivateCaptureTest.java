package com.alvinix.pim.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.alvinix.pim.CallLogStack;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.service.IncomingCallReceiver;
import com.alvinix.pimsecure_lib.service.SmsReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Background capture: a private contact's calls and messages go to the private space only. */
@RunWith(RobolectricTestRunner.class)
public class PrivateCaptureTest {

    @Test
    public void aMissedCallOfAPrivateContactMovesIntoThePrivateLogAndIsAnnounced() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        while (CallLogStack.pop() != null) {
            // numbers left by other tests
        }
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_accept_disclaimer", true).commit();
        new PrivateContactManager(app).addOrUpdateContact("Bob", "5559876543");
        CallLogObserver observer = new CallLogObserver(new Handler(Looper.getMainLooper()), app);

        new IncomingCallReceiver().onReceive(app, new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5559876543"));
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "555-987-6543");
        call.put(CallLog.Calls.DATE, System.currentTimeMillis() + 60000);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        observer.onChange(false);

        Cursor system = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        assertEquals(0, system.getCount());
        system.close();
        Cursor moved = db.getStaticReadableDatabase().query("tb_private_call_log",
                new String[] { "number", "name", "type" }, null, null, null, null, null);
        assertEquals(1, moved.getCount());
        moved.moveToFirst();
        assertEquals("5559876543 Bob " + CallLog.Calls.MISSED_TYPE,
                moved.getString(0) + " " + moved.getString(1) + " " + moved.getInt(2));
        moved.close();
        assertEquals(1, broadcasts(app, "com.alvinix.action.Missed_Private_Call"));
    }

    private static int broadcasts(Application app, String action) {
        int sent = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                sent++;
            }
        }
        return sent;
    }

    @Test
    public void anIncomingSmsOfAPrivateContactIsConsumedStoredAndAnnounced() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        Application app = RuntimeEnvironment.getApplication();
        new PrivateContactManager(app).addOrUpdateContact("Bob", "5559876543");

        assertTrue(SmsReceiver.handleIncomingSms(app, "555-987-6543", "meet at 5", 5000L));
        assertFalse(SmsReceiver.handleIncomingSms(app, "5550000000", "hello", 6000L));

        List<ListItem> messages = new ArrayList<ListItem>();
        db.loadSmsForThread(messages, db.findThreadIdByAddress("5559876543"));
        assertEquals(1, messages.size());
        assertEquals(1, broadcasts(app, "com.alvinix.action.Private_SMS_Receive"));
    }
}
