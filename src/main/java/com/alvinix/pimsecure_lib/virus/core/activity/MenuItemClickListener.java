/*
 * Menu handler that switches on the item id rather than the position. Id 0 clears the shared
 * result lists and registers a new scan observer with the bound service. Id 1 starts a
 * virus-database update check. Id 2 opens the trusted-apps list, and id 3 opens the scan log.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pim.update.BaseUpdater;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.ui.activity.AntiVirusScanLogActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final VirusMainActivity activity;

    MenuItemClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // The long id is cast to int; any value other than 0 to 3 matches no case and does nothing.
      switch((int)id) {
         case 0:
            AppLists.suspiciousApps.clear();
            AppLists.unknownApps.clear();
            AppLists.scannedApps.clear();
            AppLists.safeApps.clear();

            try {
               // virusService is null until ScanServiceConnection receives the binder, and again
               // after a disconnect; then the lists are still cleared, but no callback is
               // registered and scanTaskId keeps its old value.
               if(this.activity.virusService != null) {
                     ActivityScanObserver observer = new ActivityScanObserver(this.activity);
                   // The returned task id is stored so that ScanConfirmClickListener can later
                   // pass it to cancelScan.
                   this.activity.scanTaskId = this.activity.virusService.registerCallback(observer);
               }
            } catch (RemoteException e) {
               e.printStackTrace();
            }
            break;
         case 1:
            new StatisticRecorder(activity);
            StatisticRecorder.getDefaultTime();
            // new Handler() binds to the looper of the calling thread, which is the UI thread
            // because this runs inside a click callback.
            BaseUpdater updater = VirusDbUpdates.createVirusDbUpdaterWithAds(activity, new Handler(), true);
            updater.checkForUpdate();
            break;
         case 2: {
               Intent intent = new Intent(this.activity,
                       VirusTrustedListActivity.class);
               this.activity.startActivity(intent);
               // startActivity comes before finishIfNeeded, so the new screen is launched before
               // the current one may close.
               BaseUIActivity.finishIfNeeded(this.activity);
         }
         break;

         case 3: {
             Intent intent = new Intent(this.activity,
                     AntiVirusScanLogActivity.class);
             this.activity.startActivity(intent);
             BaseUIActivity.finishIfNeeded(this.activity);
         }
         break;

      }
   }
}
