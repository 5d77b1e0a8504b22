/*
 * Watches the system call log and, on each change, handles the call whose number was last pushed
 * onto CallLogStack. It looks up the call log row with the highest id for that number. If the
 * number is blacklisted and the call was not outgoing, the row is deleted through FilterDao.
 * Otherwise, if the number belongs to a private contact, PrivateCommunicator copies the row into
 * the private call log and deletes it from the system log. lastCallDate is passed, together with
 * this observer, to both of those calls and is refreshed after every change.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.alvinix.pim.CallLogStack;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.item.NamedKey;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * Observe the calllog record changes. As when new calllog record is created by system, this class obtains the record, copys to the private space,
 * and deletes from system.
 *
 */
public final class CallLogObserver extends ContentObserver {

    private Context context;
    private String tag = "CalllogObserver";
    /**
     * Time threshold handed to the delete and sync calls. Both updateLastCallDate and
     * setLastCallDate keep it no earlier than the current time.
     */
    private long lastCallDate;
    private PrivateCommunicator communicator;

    public CallLogObserver(final Handler handler, Context context){
        super(handler);
        this.context = context;
        updateLastCallDate(this.context);
        this.communicator = PrivateCommunicator.getInstance(
                context, PrivateSpaceDatabase.getInstance());
    }

    /**
     * Reads the newest call date and stores the later of that date and now, so an entry stamped in
     * the future still raises the threshold. Any query failure, including a null cursor, falls
     * back to now.
     */
    private void updateLastCallDate(Context context){
        Cursor cursor = null;
        long now = new Date().getTime();
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String []{CallLog.Calls.DATE}, null, null, "date desc");
            long appstartDate = 0;
            if (cursor.moveToFirst()){
                appstartDate = cursor.getLong(
                        cursor.getColumnIndex(CallLog.Calls.DATE));
            }
            lastCallDate = Math.max(appstartDate, now);
        } catch (Exception e) {
            lastCallDate = now;
        } finally {
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
    }
    
    public final void setLastCallDate(long last){
    	// Like updateLastCallDate, this never stores a value earlier than the current time.
    	// PrivateCommunicator calls it with the date of the record it is moving.
    	lastCallDate = Math.max(last, new Date().getTime());
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Only changes for which a number was pushed onto CallLogStack are handled. The popped
        // name holds that number and is matched against call log numbers with their dashes
        // removed.
        NamedKey pop = CallLogStack.pop();
        if (pop != null && pop.name != null){
	        String keys = pop.name;
	        long callId = findCallIdByNumber(keys);
	        Cursor cursor = null;
	        FilterDao dao = null;
	        try {
	            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
	            		null, CallLog.Calls._ID + "=?", new String[]{String.valueOf(callId)}, "date DESC");
	            if (cursor.moveToFirst()){
	        		String number = PrivateCommunicator.stripDashes(cursor.getString(
	                        cursor.getColumnIndex(CallLog.Calls.NUMBER)));
	        		// blacklist check
                    boolean blocked = false;
	                try {
	                    dao = new FilterDao(context);
	                    dao.open();
	                    int type = cursor.getInt(
	                            cursor.getColumnIndex(CallLog.Calls.TYPE));
	                    CodedItem filteredBlackItem = dao.findBlackByNumber(number);
	                    // A call is blocked only when a blacklist entry exists, its count is 1 and
	                    // the call is not outgoing. Outgoing calls to a blacklisted number, and
	                    // any failure in FilterDao, leave blocked false and fall through to the
	                    // private contact check.
	                    if (filteredBlackItem != null){
	                    	 // only calls that are not outgoing are blocked
	                        if (filteredBlackItem.count == 1 &&
	                                type != CallLog.Calls.OUTGOING_TYPE){
	                        	int records = dao.deleteCallLog(callId, lastCallDate, this);
	                            if (records > 0){
	                                updateLastCallDate(context);
	                            }
	                            blocked = true;
	                        }
	                    }
	                } catch (Exception e){
	                    e.printStackTrace();
	                } finally {
	                    if (dao != null){
	                        dao.close();
	                    }
	                }
	                // calls of private contacts are moved into the private call log
	                String [] extraInfo = new String [2];
	                // findNameByNumber fills extraInfo. A non-null first entry means the number
	                // matched a private contact, and the second entry is the number handed to
	                // syncCallLogRecord for its contact lookup.
	                if (!blocked){
		                this.communicator.database.findNameByNumber(number, extraInfo);
		                if (extraInfo[0] != null){
		                	int records = this.communicator.syncCallLogRecord(
		                			extraInfo[1], lastCallDate, this, callId);
		                	if (records > 0){
		                		updateLastCallDate(context);
		                		Intent privateMessage2 = new Intent("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH");
		                        context.sendBroadcast(privateMessage2);
		                        
		                        // Clears the missed call notification through the hidden
		                        // getITelephony and cancelMissedCallsNotification methods, reached
		                        // by reflection. Any failure, such as those methods being absent,
		                        // is ignored so that the missed call broadcast below still runs.
		                        try {
		                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		                            Class<?> clazz = Class.forName(telephonyManager.getClass().getName());
		                            Method methodGetITelephony = clazz.getDeclaredMethod("getITelephony");
		                            methodGetITelephony.setAccessible(true);
		                            Object objITelephony = methodGetITelephony.invoke(telephonyManager);
		                            if (objITelephony != null) {
		                                Method methodCancelMissedCallsNotification = objITelephony.getClass().getDeclaredMethod("cancelMissedCallsNotification");
		                                methodCancelMissedCallsNotification.setAccessible(true);
		                                methodCancelMissedCallsNotification.invoke(objITelephony);
		                            }
		                        } catch (Exception e) {
		                        }
		                        int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
		                        // Only missed calls from private contacts raise the ordered missed
		                        // private call broadcast, which follows the refresh broadcast
		                        // already sent above.
		                        if (callType == CallLog.Calls.MISSED_TYPE)
		                        {
		                            Intent privateMessage = new Intent(
		                                    "com.alvinix.action.Missed_Private_Call");
		                            context.sendOrderedBroadcast(privateMessage,
		                                    null);
		                        }
		                	}
		                }
	                }
	            }
	        } catch (Exception e) {
	        	   e.printStackTrace();
	        } finally {
	            // Runs whether or not a record was handled, so lastCallDate is at least the
	            // current time after every change.
	            updateLastCallDate(context);
	            if (cursor != null && !cursor.isClosed()){
	                cursor.close();
	            }
	        }
        }
    }
    
    /**
     * Returns the _id of the newest call log row whose number, with dashes removed, equals keys.
     * It returns 0 when no row matches or the query fails. The limit is appended through the sort
     * order string.
     */
    private long findCallIdByNumber(String keys){
    	Cursor cursor = null;
    	long id = 0;
    	try {
            cursor = context.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI, new String[] {
                        CallLog.Calls._ID
                    }, "replace(number,'-','')=?", new String[] {
                            keys
                    }, "_id desc limit 1");
            if (cursor.moveToFirst()){
            	id = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    	return id;
    }
}
