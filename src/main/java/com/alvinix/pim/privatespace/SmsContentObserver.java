/*
 * Watches the SMS provider and keeps a sent-date watermark in PreferenceStore. The constructor
 * starts a thread that sets the watermark from the sent box. Each change notification starts a
 * ScanSentSmsTask thread, which routes sent messages newer than the watermark.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.alvinix.PreferenceStore;

import java.util.Date;

public final class SmsContentObserver extends ContentObserver {

    String tag = "SMSContentObserver";
    Context context;

    public SmsContentObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
        new Thread(new UpdateSentTimeTask(this)).start();

    }

    /**
     * Reads max(date) from the sent box and falls back to the current time when no row comes back.
     * The stored watermark changes only if the new time is larger, for example 2000 replaces 1500
     * but 1000 does not.
     */
    final void updateLastSentTime() {

        Context context = this.context;
        PreferenceStore settings =  PreferenceStore.getInstance();
        Cursor cursor = null;
        long time = 0;
        try {
            cursor = this.context.getContentResolver().query(Uri.parse("content://sms/sent"), new String[] {
                "max(date)"
            }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                time = cursor.getLong(0);
            }
            else {
                time = (new Date()).getTime();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            time = (new Date()).getTime();
            // The finally block still runs after this return, so the watermark can rise to the
            // current time.
            return;
        }finally{
            if (cursor != null && !cursor.isClosed()) cursor.close();
            Long max_record_date = settings.getSmsSentMaxDate();
            if( time > max_record_date ){
                settings.setSmsSentMaxDate(time);
            }
            
        }
        
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        new Thread(new ScanSentSmsTask(this)).start();

    }

}
