/*
 * Base for sources that fill a list of items using a context and a provider of number filter sets.
 * Subclasses get a shared handler and a static number-matching helper.
 */
package com.alvinix.pim;

import android.content.Context;
import android.os.Handler;

import com.alvinix.pim.privatespace.PrivateCommunicator;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.HashSet;
import java.util.List;

public abstract class BaseDataSource {
    protected Handler handler = new Handler();

    /**
     * Returns true when the number matches any entry according to
     * PrivateCommunicator.isSameNumber; a null set gives false. The loop visits every entry even
     * after a match.
     */
    protected static boolean isInFilterSet(String number, HashSet<String> filterSet) {
        AppLogger.debug("BaseDataSource", "checkIsInFilterSet()");
        boolean matches = false;
        if (filterSet != null) {
            for (String filterNumber : filterSet) {
                AppLogger.debug("BaseDataSource", "BaseDataSource.checkIsInFilterSet()");
                if (PrivateCommunicator.isSameNumber(number, filterNumber)) {
                    matches = true;
                }
            }
        }
        return matches;
    }


    public abstract void load(List<ListItem> items, Context context, FilterSetProvider filterSetProvider);
}
