/*
 * Sends SMS messages from the private space and moves single call log records of private contacts
 * into the private call log. It keeps one process-wide instance that shares a PrivateSpaceDatabase
 * with CallLogObserver. sendSms sends the message, records it in the private database and records
 * the latest sent date in preferences. syncCallLogRecord copies a system call log row, relabels it
 * with the stored private contact, saves it and deletes the system row. stripDashes and
 * isSameNumber normalise numbers for matching.
 */
package com.alvinix.pim.privatespace;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SmsManager;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.global.AppLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * Sends messages and moves call log records of private contacts into the private space.
 *
 */
public final class PrivateCommunicator {

    private Context context;
    private static PrivateCommunicator instance;
    PrivateSpaceDatabase database;

    private PrivateCommunicator(Context context,
            PrivateSpaceDatabase database) {
        this.database = database;
        this.context = context;
    }

    /**
     * Lazily creates one shared instance. The context and database from the first call are kept,
     * and the arguments of later calls are ignored.
     */
    public static PrivateCommunicator getInstance(
            Context context, PrivateSpaceDatabase database) {
        if (instance == null){
            instance = new PrivateCommunicator(context, database);
        }
        return instance;
    }

    public final void sendSms(int threadId, String sendTo, String name,
            String msgContent) {
        // A thread id of -1 means the thread is unknown, so it is looked up from the recipient in
        // the private database.
        if (threadId == -1) {
            threadId = database.getThreadId(sendTo);
        }
        SmsManager smsManager = SmsManager.getDefault();
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent(), 0);
        // Texts longer than 70 characters are split with divideMessage and sent as a multipart
        // message with no sent or delivery intents. Shorter texts are sent singly with sentPI.
        if (msgContent.length() > 70 ){
            ArrayList<String> divideContents = smsManager.divideMessage(msgContent);
            smsManager.sendMultipartTextMessage(sendTo, null, divideContents,
                    null, null);
        } else {
            smsManager.sendTextMessage(sendTo, null, msgContent, sentPI, null);
        }

        // The sent message is stored in the private database as read, with type 2 and the current
        // time.
        ContentValues contentValues = new ContentValues();
        contentValues.put("address", sendTo);
        contentValues.put("date", new Date().getTime());
        contentValues.put("read", "1");
        contentValues.put("type", 2);
        contentValues.put("threadId", threadId);
        contentValues.put("body", msgContent);
        contentValues.put("name", name);
        
        
        database.saveSms(contentValues);

        PreferenceStore setting = PreferenceStore.getInstance();
        
        long nowdate = new Date().getTime();
        
        // The stored sent date only ever moves forward.
        if (nowdate > setting.getSmsSentMaxDate()){
			setting.setSmsSentMaxDate(nowdate);
        }
    }
    
    /**
     * Returns the number of system rows deleted. It returns -1 when no row has this id or when an
     * error occurs before the delete. lastSelect is used only in the debug log.
     */
    public final int syncCallLogRecord(String number, long lastSelect, 
    		CallLogObserver observer, long id){
    	AppLog.AppLogger.debug("PrivateCommunicator", "calllog process");
    	Cursor cursor = null;
        SQLiteDatabase readable = null;
    	Cursor called = null;
    	int delete = -1;
    	try {
            Uri uri = CallLog.Calls.CONTENT_URI;
            cursor = this.context.getContentResolver().query(uri, null, "_id=?", new String []{String.valueOf(id)}, "date DESC");
            //should be only one record
            if (cursor.moveToFirst()){
                long pDate = cursor.getLong(
                        cursor.getColumnIndex(CallLog.Calls.DATE));
                // Raises the observer's threshold to at least this call's date before the row is
                // copied.
                observer.setLastCallDate(pDate);
            	
            	ContentValues values = new ContentValues();
            	String cid_ = cursor.getString(cursor.getColumnIndex("_id"));
            	// Only the columns listed by getCallLogColumns, plus _id, are copied, all as
            	// strings, so the private table receives the original id.
            	for (int i = 0; i < cursor.getColumnCount(); i++){
            		String column = cursor.getColumnName(i);
            		if (PrivateSpaceDatabase.getCallLogColumns().contains(column)
            				|| column.equals("_id")){
            			values.put(column, cursor.getString(i));
            		}
            	}
            	
                readable = this.database.getStaticReadableDatabase();
                called = this.database.find(readable, 
                		"tb_private_contact", 
                		new String []{"name", "number"}, "number=?", 
                		new String []{number}, null, null, null);
                
                // When a private contact with this number exists, its stored name and number
                // replace the cached name and number. Otherwise the system values are kept.
                if (called.moveToFirst()){
                	values.put(CallLog.Calls.CACHED_NAME, called.getString(
                			called.getColumnIndex("name")));
                	values.put(CallLog.Calls.NUMBER, called.getString(
                			called.getColumnIndex("number")));
                }
                
                called.close();
                this.database.save(values, "tb_private_call_log");
            	
            	// If saving throws, this delete is skipped and the record stays in the system log.
            	delete = this.context.getContentResolver().delete(uri, "_id=?", new String []{cid_});
            	AppLog.AppLogger.debug("PrivateCommunicator", "Get record desired, " 
            			+ lastSelect + "<" + pDate);
            } else {
            	AppLog.AppLogger.debug("PrivateCommunicator", "no records");
            }
    	} catch (Exception e){
    		e.printStackTrace();
    	} finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (readable != null){
    	        this.database.closeDatabase(readable);
            }
            if (called != null && !called.isClosed()){
            	called.close();
            }
    	}
    	return delete;
    }
    
    /**
     * Treats two numbers as equal when, after spaces and dashes are removed, their last 10
     * characters match. For example, "+1 555-123-4567" and "5551234567" both reduce to
     * "5551234567". A null in either argument gives false.
     */
    public static boolean isSameNumber(String number, String number2){
        if (number == null){
            return false;
        }
        if (number2 == null){
            return false;
        }
        number = number.replace(" ", "");
        number2 = number2.replace(" ", "");
        // The length checks keep stripDashes from receiving an empty string, for which it would
        // return null.
        if (number.length() > 0){
            number = PrivateCommunicator.stripDashes(number);
        }
        if (number2.length() > 0){
            number2 = PrivateCommunicator.stripDashes(number2);
        }
        String trimmed = number.trim();
        String trimmed2 = number2.trim();

        if (number.length() > 10){
        	trimmed = number.substring(number.length() - 10, number.length());
        }
        if (number2.length() > 10){
        	trimmed2 = number2.substring(number2.length() - 10, number2.length());
        }
        
        AppLog.AppLogger.debug("PrivateCommunicator", "Comparing : " + trimmed + ", " + trimmed2);
        return (trimmed.equals(trimmed2));
    }
    
    /**
     * Removes every dash, so "555-12-34" becomes "5551234". Null or empty input returns null
     * rather than an empty string.
     */
    public final static String stripDashes(String number) {
		if (number == null || number.equals("")) {
			return null;
		}
		StringBuilder b = new StringBuilder(number);
		int p = b.indexOf("-");
		while (p >= 0) {
			b.delete(p, p + 1);
			p = b.indexOf("-");
		}
		return b.toString();
	}


    /**
     * Returns the name that findNameByNumber gives for the number, without passing an extra info
     * array.
     */
    public final String queryRecords(String number) {
        return this.database.findNameByNumber(number, (String[]) null);
    }
}
