/*
 * Builds a list of name and number pairs from the addresses of SMS messages, newest first, for
 * picking contacts. Each distinct address is looked up in the contacts provider for a display name
 * and stripped of dashes. It is added as a KeyValueItem unless it is null or already in the filter
 * set from the provider. Added numbers go into that set, so addresses that differ only by dashes
 * appear once.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.alvinix.pim.BaseDataSource;
import com.alvinix.pim.FilterSetProvider;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/**
 * Source of contacts taken from the sms messages.
 *
 */
public final class SmsContactSource extends BaseDataSource implements Serializable {
	@Override
	public final void load(List<ListItem> target, Context activity,
			FilterSetProvider provider) {
        Cursor cur = null;
        try {
	        HashSet<String> filterSet = null;
			if (provider != null){
				filterSet = provider.getFilterSet(activity);
			}
			// A missing provider, or a null set from it, falls back to an empty set, so only
			// duplicates within the messages are filtered.
			if (filterSet == null){
				filterSet = new HashSet<String>();
			}
            Uri uri = Uri.parse("content://sms/");
            String condition = "0==0 ";
            try {
                cur = activity.getContentResolver().query(uri,
                        new String[] {
                            "distinct(address)"
                        }, condition, null, "date desc");
                if (cur.moveToFirst()) {
                    while (!cur.isAfterLast()) {
                        String pNumber = cur.getString(
                                cur.getColumnIndex("address"));
                        String display = "";
                        // Runs one contacts lookup per address. An address with no matching
                        // contact, or with a null name, keeps the empty display label.
                        Cursor newCur = activity.getContentResolver().query(
                                Uri.withAppendedPath(
                                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                        Uri.encode(pNumber)),
                                new String[] {
                                    ContactsContract.PhoneLookup.DISPLAY_NAME
                                }, null, null, null);
                        if (newCur.moveToFirst()) {
                            display = newCur.getString(0);
                            if (display == null){
                                display = "";
                            }
                        }
                        newCur.close();
                        String number = PrivateCommunicator.stripDashes(pNumber);
	                    // For example, addresses "555-1234" and "5551234" both give "5551234", and
	                    // only the first one read is added.
	                    if (number != null && !this.isInFilterSet(number, filterSet)){
	                    	target.add(new KeyValueItem(display, number));
	                    	filterSet.add(number);
	                    }
                        cur.moveToNext();
                    }
                } else {
                	AppLogger.info("ContactSourceCallLog","no sms log records");
                }
            } catch (Exception e) {
                // An exception inside the loop is logged and ends the loop, so items added before
                // it stay in target.
                AppLogger.error("ContactSourceCallLog", e.getMessage());
            } finally {
                if (null != cur && !cur.isClosed()) {
                    cur.close();
                }
            }
        } catch (Exception e) {
            AppLogger.error("ContactSourceCallLog", e.getMessage());
        }
	}
}
