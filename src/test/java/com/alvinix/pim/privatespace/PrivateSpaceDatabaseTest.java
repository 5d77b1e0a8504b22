package com.alvinix.pim.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceDatabaseTest {

    private static void addCall(ContentResolver resolver, String number, long date) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        call.put(CallLog.Calls.DATE, date);
        call.put(CallLog.Calls.DURATION, 30);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
    }

    private static List<String> systemNumbers(ContentResolver resolver) {
        List<String> numbers = new ArrayList<String>();
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, new String[] { "number" }, null, null, "date");
        while (cursor.moveToNext()) {
            numbers.add(cursor.getString(0));
        }
        cursor.close();
        return numbers;
    }

    private static Dialog showingDialog() {
        Dialog dialog = new Dialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        dialog.show();
        return dialog;
    }

    @Test
    public void aContactsCallsMoveIntoThePrivateSpaceAndBackUnderAnySpelling() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        addCall(resolver, "555-123-4567", 1000L);
        addCall(resolver, "+15551234567", 2000L);
        addCall(resolver, "5550000000", 3000L);

        Dialog dialog = showingDialog();
        assertEquals(2, db.importCallLogs("5551234567", "Alice", dialog));
        assertEquals(1, systemNumbers(resolver).size());

        Cursor moved = db.getStaticReadableDatabase().query("tb_private_call_log",
                new String[] { "number", "name" }, null, null, null, null, null);
        assertEquals(2, moved.getCount());
        moved.moveToFirst();
        assertEquals("5551234567", moved.getString(0));
        assertEquals("Alice", moved.getString(1));
        moved.close();

        assertEquals(2, db.moveCallLogToSystem("5551234567", dialog));
        assertEquals(3, systemNumbers(resolver).size());
    }

    @Test
    public void aClosedProgressDialogStopsTheMove() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        addCall(resolver, "5551234567", 1000L);
        Dialog dialog = showingDialog();
        dialog.dismiss();
        assertEquals(0, db.importCallLogs("5551234567", "Alice", dialog));
        assertEquals(1, systemNumbers(resolver).size());
    }

    @Test
    public void aCancelledRestoreOfOneCallKeepsItInThePrivateSpace() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        addCall(resolver, "5551234567", 1000L);
        Dialog dialog = showingDialog();
        assertEquals(1, db.importCallLogs("5551234567", "Alice", dialog));
        Cursor moved = db.getStaticReadableDatabase().query("tb_private_call_log",
                new String[] { "mid" }, null, null, null, null, null);
        moved.moveToFirst();
        int mid = moved.getInt(0);
        moved.close();

        dialog.dismiss();
        db.restoreCallLogByMid(mid, dialog);
        assertEquals(0, systemNumbers(resolver).size());
        Cursor kept = db.getStaticReadableDatabase().query("tb_private_call_log",
                new String[] { "mid" }, null, null, null, null, null);
        assertEquals(1, kept.getCount());
        kept.close();
    }

    @Test
    public void savedContactsAreKnownAsPrivateNumbers() throws Exception {
        PrivateSpaceTestSupport.fresh();
        PrivateContactManager contacts = new PrivateContactManager(RuntimeEnvironment.getApplication());
        contacts.addOrUpdateContact("Bob", "5559876543");
        assertTrue(contacts.hasContact("5559876543"));
        assertTrue(new PrivateNumberFilter().getFilterSet(RuntimeEnvironment.getApplication()).contains("5559876543"));
        contacts.deleteContact("5559876543");
        assertFalse(contacts.hasContact("5559876543"));
    }

    @Test
    public void anIncomingMessageOfAPrivateContactLandsInItsPrivateThreadOnly() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        android.content.Context app = RuntimeEnvironment.getApplication();
        new PrivateContactManager(app).addOrUpdateContact("Bob", "5559876543");
        PrivateSmsRouter router = new PrivateSmsRouter(app);

        assertTrue(router.storePrivateSms(sms("5559876543", "hi")));
        assertFalse(router.storePrivateSms(sms("5550000000", "spam")));

        List<com.alvinix.pimsecure_lib.item.ListItem> messages = new ArrayList<com.alvinix.pimsecure_lib.item.ListItem>();
        db.loadSmsForThread(messages, db.findThreadIdByAddress("5559876543"));
        assertEquals(1, messages.size());
    }

    private static ContentValues sms(String address, String body) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("read", Integer.valueOf(0));
        values.put("date", Long.valueOf(5000L));
        values.put("type", Integer.valueOf(1));
        values.put("body", body);
        return values;
    }
}
