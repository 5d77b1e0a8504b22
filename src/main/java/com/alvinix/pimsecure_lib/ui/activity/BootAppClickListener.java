/*
 * Toggles the boot state of the tapped boot-app row, finding its bean by the row position that the
 * list adapter stored on the view.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.util.Log;
import android.view.View;

import com.alvinix.pimsecure_lib.R;

final class BootAppClickListener implements View.OnClickListener {
    final PrivacyAdvisorBootAppActivity activity;

    BootAppClickListener(PrivacyAdvisorBootAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The row position is stored under the item layout id as tag key.
            int pos = ((Integer) view.getTag(R.layout.boot_app_item)).intValue();
            PrivacyAdvisorBootAppActivity.toggleBootState(this.activity, this.activity.hostContext,
                    this.activity.bootApps.get(pos));
        } catch (Exception e) {
            Log.w("BootAppClickListener", "Failed to toggle boot state", e);
        }
    }
}
