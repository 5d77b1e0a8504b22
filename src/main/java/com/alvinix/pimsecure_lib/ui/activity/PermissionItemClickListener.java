/*
 * Item click listener tied to a PrivacyAdvisorAppPermissionActivity; its onItemClick body is
 * empty, so it takes no action on item clicks.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class PermissionItemClickListener implements AdapterView.OnItemClickListener {
    final PrivacyAdvisorAppPermissionActivity activity;

    PermissionItemClickListener(PrivacyAdvisorAppPermissionActivity activity2) {
        this.activity = activity2;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
    }
}
