/*
 * Receiver created by MainHomeView and holding a reference to it; on any broadcast it only writes
 * a log line.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.global.AppLog;

final class HomeBroadcastReceiver extends BroadcastReceiver
{

    HomeBroadcastReceiver(MainHomeView mainhomeview)
    {
    	homeView = mainhomeview;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        AppLog.AppLogger.log("MainHomeView", "onReceive()");
    }

    final MainHomeView homeView;
}
