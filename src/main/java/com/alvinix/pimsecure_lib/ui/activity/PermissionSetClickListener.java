/*
 * Handles a tap on one of a permission row's three option buttons. It sets the app's op type from
 * the button id, updates the row's status badge, saves the setting in PrivacyDatabase, and closes
 * the option panel.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.PrivacyDatabase;
import com.alvinix.pimsecure_lib.R;

final class PermissionSetClickListener implements View.OnClickListener {
    final PrivacyAdvisorPermissionAppActivity activity;

    PermissionSetClickListener(PrivacyAdvisorPermissionAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both tags come from the adapter's bind: the status view under R.id.app_status and the
        // bean as the default tag.
        ImageView statusView = (ImageView) view.getTag(R.id.app_status);
        AppBean app = (AppBean) view.getTag();
        // option_first, option_second and option_third map to types 1, 2 and 3. A view with any
        // other id leaves the type and badge as they were, but the setting is still saved.
        if (view.getId() == R.id.option_first) {
            app.setType(1);
            statusView.setImageResource(R.drawable.status_first);
        } else if (view.getId() == R.id.option_second) {
            app.setType(2);
            statusView.setImageResource(R.drawable.status_second);
        } else if (view.getId() == R.id.option_third) {
            app.setType(3);
            statusView.setImageResource(R.drawable.status_third);
        }

        PrivacyDatabase database = new PrivacyDatabase(this.activity.appContext);
        database.open();
        database.saveSetting(app.getPackageName(),  activity.privacyAdvisorInfo.getPermissionId(), app.getType(), app.isSystem());
        database.close();
        LinearLayout expandPanel = (LinearLayout) view.getTag(R.id.option_panel);
        // The panel tag may be absent; only when it is present is the panel hidden and
        // selectedPosition reset to -1.
        if (expandPanel != null) {
            expandPanel.setVisibility(View.GONE);
            this.activity.selectedPosition = -1;
        }
    }
}
