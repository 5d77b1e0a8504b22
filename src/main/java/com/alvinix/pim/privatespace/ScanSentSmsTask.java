/*
 * Runs on a background thread after an SMS content change. It queries the sent box for messages
 * newer than the stored sent-date watermark and hands the newest one to
 * PrivateSmsRouter.filterIncomingSms. That call moves a message sent to a private number into the
 * private database. The task then sends an ordered private-SMS-send broadcast.
 */
package com.alvinix.pim.privatespace;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

final class ScanSentSmsTask implements Runnable {
    final SmsContentObserver observer;
    
    ScanSentSmsTask(SmsContentObserver observer ){
        this.observer = observer;
    }

    @Override
    public void run() {
        Context context = this.observer.context;
        PreferenceStore settings =  PreferenceStore.getInstance();
        // The watermark comes from PreferenceStore, and only sent rows with a later date are
        // returned.
        String date = String.valueOf(settings.getSmsSentMaxDate());
        Cursor cur = null;
        try {
            cur = this.observer.context.getContentResolver().query(Uri.parse("content://sms/sent"), new String[] {
                "_id", "address", "body", "date", "status", "type"
            }, "date >?", new String[] {
                date
            }, "date desc");

            // The result is sorted by date descending and only its first row is handled, so when
            // several new messages exist only the newest is routed per change.
            if (cur != null && cur.moveToFirst()) {
                // Raises the watermark to the sent box's max date before routing, so the next
                // change does not return these rows again.
                observer.updateLastSentTime();

                PrivateSmsRouter router = new PrivateSmsRouter(observer.context);

                String address = cur.getString(cur.getColumnIndex("address"));

                ContentValues values = new ContentValues();

                // Dashes are stripped so the address has the same form the router looks private
                // numbers up by.
                address = PrivateCommunicator.stripDashes(address);
                values.put("address", address);
                values.put("read", 1);
                values.put("status", cur.getString(cur.getColumnIndex("status")));
                values.put("type", cur.getString(cur.getColumnIndex("type")));
                values.put("_id", cur.getString(cur.getColumnIndex("_id")));
                values.put("date", cur.getString(cur.getColumnIndex("date")));
                values.put("body", cur.getString(cur.getColumnIndex("body")));

                AppLogger.debug(observer.tag, "Sent SMS scanned, id=" + cur.getString(cur.getColumnIndex("_id")));
                router.filterIncomingSms(values);
                Intent intent2 = new Intent("com.alvinix.action.Private_SMS_Send");
                observer.context.sendOrderedBroadcast(intent2, null);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cur != null && !cur.isClosed()) cur.close();
        }
    }
}
