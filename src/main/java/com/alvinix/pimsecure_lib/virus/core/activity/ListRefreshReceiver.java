/*
 * Broadcast receiver that rebuilds and shows the activity's app list, but only while viewState is
 * 1; broadcasts arriving in any other state are ignored.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListRefreshReceiver extends BroadcastReceiver {

    final VirusMainActivity activity;

    ListRefreshReceiver(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if(activity.viewState == 1) {
            // populateMenu runs on appItems first; only then is the adapter told that its data
            // changed and appListView brought to the front without animation.
            VirusMenuBuilder.populateMenu(activity, activity.appItems);
            activity.appAdapter.notifyDataSetChanged();
            activity.switcherView.showView(activity.appListView, false);
        }
    }
}
