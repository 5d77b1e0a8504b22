package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pim.privatespace.PrivateContactManager;
import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pim.privatespace.PrivateSpaceTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.service.SmsReceiver;
import com.alvinix.pimsecure_lib.ui.view.PrivateCallView;
import com.alvinix.pimsecure_lib.ui.view.PrivateContactView;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceActivityTest {

    @Test
    public void opensOnTheCallsTabAndTheContactsTabOffersTheAddMenu() throws Exception {
        PrivateSpaceTestSupport.fresh();
        PrivateSpaceActivity activity = Robolectric.buildActivity(PrivateSpaceActivity.class).setup().get();
        assertTrue(activity.getCurrentPage() instanceof PrivateCallView);
        assertEquals(activity.getString(R.string.private_tab_calls), activity.getTitleBar().getTitle().toString());
        assertEquals(View.GONE, activity.rightButton.getVisibility());

        activity.onNavigationBarItemClick(activity.findItemView(523));
        assertTrue(activity.getCurrentPage() instanceof PrivateContactView);
        assertEquals(View.VISIBLE, activity.rightButton.getVisibility());

        activity.rightButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ListDialog);
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(3, menu.getChildCount());
        assertEquals(activity.getString(R.string.manualInput),
                ((TextView) menu.getChildAt(0).findViewById(R.id.aD)).getText().toString());
    }

    private static int rows(Uri uri) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void aContactAddedByHandTakesItsMessagesAndCallsIntoThePrivateSpace() throws Exception {
        final PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "555-123-4567");
        call.put(CallLog.Calls.DATE, 1000L);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
        ContentValues sms = new ContentValues();
        sms.put("address", "5551234567");
        sms.put("date", 2000L);
        sms.put("type", 1);
        sms.put("body", "hi Alice");
        resolver.insert(Uri.parse("content://sms"), sms);
        PrivateSpaceActivity activity = Robolectric.buildActivity(PrivateSpaceActivity.class).setup().get();
        activity.onNavigationBarItemClick(activity.findItemView(523));
        activity.rightButton.performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        shadowOf(menu).performItemClick(0);

        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.passwordInput)).setText("555-123-4567");
        ((EditText) editor.findViewById(R.id.newPasswordInput)).setText("Alice");
        editor.findViewById(R.id.firstCheck).performClick();
        editor.findViewById(R.id.secondCheck).performClick();
        ((ViewGroup) editor.findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        PrivacyTestSupport.idleUntil(() -> !progress.isShowing());

        assertFalse("both imports ended", progress.isShowing());
        assertTrue(db.isPrivateNumber("5551234567"));
        assertEquals(0, rows(CallLog.Calls.CONTENT_URI));
        assertEquals(0, rows(Uri.parse("content://sms")));
        List<ListItem> messages = new ArrayList<ListItem>();
        db.loadSmsForThread(messages, db.findThreadIdByAddress("5551234567"));
        assertEquals(1, messages.size());

        // Calls tab: long-press the private call, then move it back to the phone's call log.
        activity.onNavigationBarItemClick(activity.findItemView(522));
        final ListView calls = ((PrivateCallView) activity.getCurrentPage()).getListView();
        // the number's row and, open under it, its call
        PrivacyTestSupport.idleUntil(() -> calls.getChildCount() == 2);
        calls.getOnItemLongClickListener().onItemLongClick(calls, calls.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(activity.getString(R.string.deleteCall),
                ((TextView) menu.getChildAt(0).findViewById(R.id.aD)).getText().toString());
        shadowOf(menu).performItemClick(1);
        PrivacyTestSupport.idleUntil(() -> rows(CallLog.Calls.CONTENT_URI) == 1);
        assertEquals(1, rows(CallLog.Calls.CONTENT_URI));
    }

    @Test
    public void theCallsTabShowsEachNumberWithItsCallsOpen() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        long[][] calls = {{5551110000L, 1000L}, {5551110000L, 2000L}, {5552220000L, 3000L}};
        for (long[] call : calls) {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.NUMBER, String.valueOf(call[0]));
            values.put(CallLog.Calls.DATE, String.valueOf(call[1]));
            values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
            PrivateSpaceDatabase.insertCallLogIfAbsent(values, db.getStaticWritableDatabase());
        }
        PrivateSpaceActivity activity = Robolectric.buildActivity(PrivateSpaceActivity.class).setup().get();
        final ListView list = ((PrivateCallView) activity.getCurrentPage()).getListView();
        PrivacyTestSupport.idleUntil(() -> list.getCount() == 5);

        // two numbers, each followed by its calls
        assertEquals(5, list.getCount());
    }

    @Test
    public void anOpenConversationShowsAPrivateMessageAsItArrives() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        android.app.Application app = RuntimeEnvironment.getApplication();
        new PrivateContactManager(app).addOrUpdateContact("Bob", "5559876543");
        SmsReceiver.handleIncomingSms(app, "5559876543", "first", 1000L);
        Bundle thread = new Bundle();
        thread.putInt("com.alvinix.pimsecure_lib.privatesms.threadid", db.findThreadIdByAddress("5559876543"));
        thread.putString("com.alvinix.pimsecure_lib.privatesms.address", "5559876543");
        thread.putString("com.alvinix.pimsecure_lib.privatesms.name", "Bob");
        Intent intent = new Intent().putExtra("com.alvinix.pimsecure_lib.privatesms.private_sms", thread);
        final PrivateSpaceSMSActivity activity = Robolectric.buildActivity(PrivateSpaceSMSActivity.class, intent)
                .setup().get();
        PrivacyTestSupport.idleUntil(() -> activity.messageView.getListView().getAdapter().getCount() == 1);
        assertEquals(1, activity.messageView.getListView().getAdapter().getCount());

        SmsReceiver.handleIncomingSms(app, "5559876543", "second", 2000L);
        PrivacyTestSupport.idleUntil(() -> activity.messageView.getListView().getAdapter().getCount() == 2);
        assertEquals(2, activity.messageView.getListView().getAdapter().getCount());
    }
}
