/*
 * Shared click handler for the allow, ask and deny buttons. It reads the row's PermissionInfo and
 * views from tags set by PermissionAdapter, sets level 1, 2 or 3, updates the level icon, saves
 * the setting to the privacy database and closes the row's level panel.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pim.privacyadvisor.PrivacyDatabase;
import com.alvinix.pimsecure_lib.R;

final class PermissionLevelClickListener implements View.OnClickListener {
    final PrivacyAdvisorAppPermissionActivity activity;

    PermissionLevelClickListener(PrivacyAdvisorAppPermissionActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        ImageView levelIcon = (ImageView) v.getTag(R.id.levelIcon);
        PermissionInfo info = (PermissionInfo) v.getTag();
        if (v.getId() == R.id.allowButton) {
            info.setLevel(1);
            levelIcon.setImageResource(R.drawable.levelAllow);
        } else if (v.getId() == R.id.askButton) {
            info.setLevel(2);
            levelIcon.setImageResource(R.drawable.levelAsk);
        } else if (v.getId() == R.id.denyButton) {
            info.setLevel(3);
            levelIcon.setImageResource(R.drawable.levelDeny);
        }
        // The save runs for any clicked view, even when the level was left unchanged; the database
        // is opened only for this write.
        PrivacyDatabase privacyDb = new PrivacyDatabase(this.activity.appContext);
        privacyDb.open();
        privacyDb.saveSetting(this.activity.selectedApp.getPackageName(), info.getPermissionId(), info.getLevel(), this.activity.selectedApp.isSystem());
        privacyDb.close();
        LinearLayout detailsLayout = (LinearLayout) v.getTag(R.id.levelPanel);
        // Closing the panel also clears selectedIndex, so a later rebind keeps it closed.
        if (detailsLayout != null) {
            detailsLayout.setVisibility(View.GONE);
            this.activity.selectedIndex = -1;
        }
    }
}
