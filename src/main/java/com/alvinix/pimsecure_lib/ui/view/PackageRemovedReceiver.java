/*
 * Handles the package-removal broadcasts registered in onStart. It removes from displayList the
 * first app row whose name equals the removed package, then posts NotifyAdapterRunnable.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pimsecure_lib.item.AppDetailItem;

final class PackageRemovedReceiver extends BroadcastReceiver {
    final DailyTrafficRankingView owner;

    PackageRemovedReceiver(DailyTrafficRankingView agg) {
        this.owner = agg;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // For a package: URI, the scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        for (int i = 0; i < this.owner.displayList.size(); i++) {
            AppDetailItem item = (AppDetailItem) this.owner.displayList.get(i);
            // kind > 2 skips the header rows of kinds 1 and 2.
            if ((item.kind > 2) && (item.name.equals(packageName))) {
                this.owner.displayList.remove(i);
                break;
            }
        }
        this.owner.handler.post(new NotifyAdapterRunnable(this));
    }
}
