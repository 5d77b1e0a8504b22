/*
 * Handles a tap on an ad entry in the dialog activity. If the scanned package is still installed,
 * it opens the ad details screen with the ad's name, description and behavior as extras. If the
 * package is gone, it shows an app-not-found alert and finishes the host activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.PimUtils;

final class AdDetailClickListener implements View.OnClickListener {
    final ShowDialogActivity activity;
    private final String adName;
    private final String packageName;
    private final String behavior;

    AdDetailClickListener(final ShowDialogActivity showdialogactivity, final String s, final String s1, final String s2) {
        this.activity = showdialogactivity;
        adName = s;
        packageName = s1;
        behavior = s2;
    }

    @Override
    public final void onClick(View view) {
        // The install check and the "packageName" extra both use the activity's package name. The
        // value this listener stores as packageName travels only as the "des" extra.
        if (!PimUtils.isPackageInstalled(this.activity.activity, this.activity.packageName)) {
            new AlertDialog.Builder(this.activity.activity).setTitle(R.string.app_not_found_title).setMessage(R.string.app_not_found_message).setIcon(17301543).setNegativeButton(R.string.button_close, null).show();
            this.activity.activity.finish();
        } else {
            final Intent intent = new Intent(this.activity.activity, AdDetectorDetailsActivity.class);
            intent.putExtra("packageName", this.activity.packageName);
            intent.putExtra("adname", this.adName);
            intent.putExtra("des", this.packageName);
            intent.putExtra("behavior", this.behavior);
            this.activity.activity.startActivity(intent);
        }
    }
}
