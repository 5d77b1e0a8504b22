package com.alvinix.pim.privatespace;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

/**
 * Moves messages that belong to private contacts out of the system SMS provider and into the
 * private space database.
 */
public final class PrivateSmsRouter {
    private Context context;
    private PrivateSpaceDatabase privateDatabase;
    private PrivateCommunicator privateNumbers;

    public PrivateSmsRouter(Context c) {
        this.context = c;
        this.privateDatabase = PrivateSpaceDatabase.getInstance();
        this.privateNumbers = PrivateCommunicator.getInstance(this.context , this.privateDatabase);
    }

    /**
     * Check whether the given number is a private contact
     * 
     * @param address number to check
     * @return whether the given number is private
     */
    public boolean isPrivateAddress(String address) {
        // Stored numbers have no dashes, so the address is stripped the same way before the
        // lookup.
        String stripAddress = PrivateCommunicator.stripDashes(address);
        boolean isPrivate = privateNumbers.queryRecords(stripAddress) != null;

        return isPrivate;
    }

    public boolean filterIncomingSms(ContentValues values) {

        String address = values.getAsString("address");
        // queryRecords returns the contact name for a private number and null otherwise. The
        // address is used as given, and ScanSentSmsTask strips dashes before calling.
        String contactname = privateNumbers.queryRecords(address);
        boolean isPrivate = contactname != null;
        if (isPrivate) {

            AppLogger.info("PrivateSmsCheck", "private");

            int deleteResult = deletePrivateSms(values);
            // The message is copied only after the system copy is removed. If the delete matches
            // nothing, the message stays in the system store and is not copied.
            if (deleteResult > 0) {
                insertPrivateSms(values, contactname);
            }
            
            Context context = this.context;
            PreferenceStore settings =  PreferenceStore.getInstance();
            // The sent-date watermark moves to this message's date. For example, date
            // 1000 gives a watermark of 1000, so the next "date > 1000" scan skips this message.
            Long lastDatediText = values.getAsLong("date");
            Long max_record_date = settings.getSmsSentMaxDate();
            if( lastDatediText > max_record_date ){
                settings.setSmsSentMaxDate(lastDatediText);
            }

        }

        return isPrivate;
    }

    /**
     * Check if the message is a private message, if it is private, delete from sms and save in the private space
     * database
     * 
     * @param values message content value
     * @return true if it is a private message and saved into private database
     */
    public boolean storePrivateSms(ContentValues values) {
        String address = values.getAsString("address");
        String contactname = privateNumbers.queryRecords(address);
        boolean isPrivate = contactname != null;
        if (isPrivate) {

            AppLogger.info("PrivateSmsCheck", "private");

            // Unlike filterIncomingSms, the insert runs whatever the delete returned.
            deletePrivateSms(values);
            insertPrivateSms(values, contactname);
            
            Context context = this.context;
            PreferenceStore settings =  PreferenceStore.getInstance();
            Long lastDatediText = values.getAsLong("date");
            Long max_record_date = settings.getSmsSentMaxDate();
            // Here the watermark is set to the date itself. The "date > watermark" scan still
            // excludes this message.
            if( lastDatediText > max_record_date ){
                settings.setSmsSentMaxDate(lastDatediText);
            }

        }
        
        return isPrivate;

    }

    /**
     * Delete the message from SMS database
     * 
     * @param values SMS message content, match with _id if possible match with date and address if the delete failed
     * @return the number of records deleted, 0 means record not match
     */
    private int deletePrivateSms(ContentValues values) {
        // Stays 0 if both deletes throw.
        int ret = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // The delete matches on _id first.
            ret = resolver.delete(Uri.parse("content://sms"), "_id=?", new String[] {
                String.valueOf(values.get("_id"))
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                // The date-and-address match runs only when the _id delete throws, not when it
                // deletes zero rows.
                ret = resolver.delete(Uri.parse("content://sms"), "date=? and address=?", new String[] {
                    values.getAsString("date"), values.getAsString("address")
                });
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Insert the message into private database
     * 
     * @param values message content
     * @param contactname name of the private contact
     */
    private void insertPrivateSms(ContentValues values, String contactname) {
        String address = values.getAsString("address");
        int threadId = privateDatabase.getThreadId(address);
        // Only these fields are copied. The system _id is not kept, and the contact name is stored
        // with the message.
        ContentValues newValues = new ContentValues();
        newValues.put("address", address);
        newValues.put("date", values.getAsLong("date"));
        newValues.put("read", values.getAsInteger("read"));
        newValues.put("threadId", threadId);
        newValues.put("type", values.getAsInteger("type"));
        newValues.put("body", values.getAsString("body"));
        newValues.put("status", values.getAsString("status"));
        newValues.put("name", contactname);
        privateDatabase.saveSms(newValues);
    }
}
