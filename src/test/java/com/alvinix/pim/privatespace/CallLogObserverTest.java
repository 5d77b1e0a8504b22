package com.alvinix.pim.privatespace;

import static org.junit.Assert.assertEquals;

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
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.service.IncomingCallReceiver;
import com.alvinix.pimsecure_lib.service.OutGoingCallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call firewall's clean-up: a blocked caller's call leaves the call log, a call dialled to it stays. */
@RunWith(RobolectricTestRunner.class)
public class CallLogObserverTest {

    private static void addCall(Application app, long date, int type) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "555-111-2222");
        call.put(CallLog.Calls.DATE, date);
        call.put(CallLog.Calls.TYPE, type);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
    }

    private static String callTypes(Application app) {
        Cursor cursor = app.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.TYPE }, null, null, "_id");
        StringBuilder types = new StringBuilder();
        while (cursor.moveToNext()) {
            types.append(cursor.getInt(0));
        }
        cursor.close();
        return types.toString();
    }

    @Test
    public void aBlockedCallLeavesTheCallLogButACallDialledToTheNumberStays() throws Exception {
        PrivateSpaceTestSupport.fresh();
        while (CallLogStack.pop() != null) {
            // numbers left by other tests
        }
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_accept_disclaimer", true).putBoolean("setting_show_block", false).commit();
        FilterDao dao = new FilterDao(app).open();
        dao.insertBlack("5551112222", "Spam", 1, 0);
        dao.close();
        CallLogObserver observer = new CallLogObserver(new Handler(Looper.getMainLooper()), app);
        long later = System.currentTimeMillis() + 60000;

        new OutGoingCallReceiver().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "5551112222"));
        addCall(app, later, CallLog.Calls.OUTGOING_TYPE);
        observer.onChange(false);
        assertEquals("" + CallLog.Calls.OUTGOING_TYPE, callTypes(app));

        Intent ring = new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551112222");
        new IncomingCallReceiver().onReceive(app, ring);
        addCall(app, later + 1000, CallLog.Calls.INCOMING_TYPE);
        observer.onChange(false);
        assertEquals("" + CallLog.Calls.OUTGOING_TYPE, callTypes(app));
    }
}
