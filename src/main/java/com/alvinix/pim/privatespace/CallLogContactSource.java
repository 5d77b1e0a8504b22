/*
 * Builds a list of name and number pairs from the device call log, newest calls first, for picking
 * contacts. load reads the cached name and number of each call, strips dashes from the number, and
 * adds one KeyValueItem for each number not yet in the filter set obtained from the provider. Each
 * added number is put into that same set, so later rows with the same number are skipped.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.util.Log;

import com.alvinix.pim.BaseDataSource;
import com.alvinix.pim.FilterSetProvider;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/**
 * Source of contacts taken from the call log.
 *
 */
public final class CallLogContactSource extends BaseDataSource implements Serializable {

	@Override
	public final void load(List<ListItem> target, Context context,
			FilterSetProvider provider) {
		AppLogger.info("ContactSourceCallLog","getContact()");
		// Without a provider the set starts empty, so only duplicates within the call log itself
		// are filtered out.
		HashSet<String> filterSet = new HashSet<String>();
		if (provider != null){
			filterSet = provider.getFilterSet(context);
		}
        Cursor cur = null;
        Uri uri = Calls.CONTENT_URI;
        try {
            String condition = "0==0";
            try {
                // The provider wraps the selection in parentheses, so this string yields WHERE
                // (0==0) GROUP BY (number) and returns one row per number. If that query throws,
                // the fallback below runs the plain selection, and the filter set loop then
                // removes the duplicates.
                cur = context.getContentResolver().query(uri,
                        new String[] {
                                Calls.CACHED_NAME, Calls.NUMBER
                        },
                        condition + ") GROUP BY (" + Calls.NUMBER,
                        null,
                        Calls.DATE + " desc");
            } catch (Exception e) {
                cur = context.getContentResolver().query(uri,
                        new String[] {
                                Calls.CACHED_NAME, Calls.NUMBER
                        },
                        condition,
                        null,
                        Calls.DATE + " desc");
            }
            
            if (!cur.moveToFirst()) {
            	AppLogger.info("ContactSourceCallLog","no call log records");
            } else {
            	while (!cur.isAfterLast()) {
                	String display = cur.getString(cur
                            .getColumnIndex(CallLog.Calls.CACHED_NAME));
                    String number = PrivateCommunicator.stripDashes(cur.getString(cur
                            .getColumnIndex(CallLog.Calls.NUMBER)));
                    // A missing cached name becomes an empty label. An empty number makes
                    // stripDashes return null, and the row is then skipped by the check below.
                    ListItem contact = new KeyValueItem(display == null ? "" : display, number);
                    // For example, rows "555-1234" and then "5551234" both reduce to "5551234", so
                    // only the first one read is added.
                    if (number != null && !this.isInFilterSet(number, filterSet)){
                    	target.add(contact);
                    	filterSet.add(number);
                    }
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
        	Log.e("ContactSourceCallLog", "failed to read call log", e);
        } finally {
            if (null != cur && !cur.isClosed()) {
                cur.close();
            }
        }
	}

}
