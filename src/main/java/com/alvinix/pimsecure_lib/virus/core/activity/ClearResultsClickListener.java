/*
 * Rescan handler that empties the four shared static result lists in AppLists and then asks
 * VirusMainActivity to start a full scan.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.virus.settings.AppLists;

final class ClearResultsClickListener implements View.OnClickListener {

    final VirusMainActivity activity;

    ClearResultsClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
       // All lists are cleared before startFullScan is called, so no earlier results remain in
       // them when the new scan begins.
       AppLists.suspiciousApps.clear();
       AppLists.unknownApps.clear();
       AppLists.scannedApps.clear();
       AppLists.safeApps.clear();
       VirusMainActivity.startFullScan(this.activity);
    }
}
