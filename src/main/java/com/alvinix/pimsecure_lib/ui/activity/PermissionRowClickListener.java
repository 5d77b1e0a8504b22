/*
 * Toggles a permission row's level panel on click. Opening one makes its row the selected one,
 * refreshes the adapter so any other open panel closes, and scrolls the row into view.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PermissionRowClickListener implements View.OnClickListener {
    final PermissionAdapter adapter;
    private final PermissionViewHolder holder;
    private final View row;

    PermissionRowClickListener(PermissionAdapter adapter2, PermissionViewHolder holder2, View row2) {
        this.adapter = adapter2;
        this.holder = holder2;
        this.row = row2;
    }

    public final void onClick(View v) {
        // A hidden panel is opened and its row becomes the selected one.
        if (this.holder.detailsLayout.getVisibility() == View.GONE) {
            // The position comes from the tag that PermissionAdapter set on the panel at bind
            // time.
            int clickIndex = ((Integer) this.holder.detailsLayout.getTag()).intValue();
            this.holder.detailsLayout.setVisibility(View.VISIBLE);
            this.adapter.activity.selectedIndex = clickIndex;
            PrivacyAdvisorAppPermissionActivity.refreshAdapter(this.adapter.activity);
            PrivacyAdvisorAppPermissionActivity.scrollIntoView(this.adapter.activity, this.row, this.adapter.activity.permissionList);
        } else {
            // Closing clears the selection, so rebinding keeps every panel hidden.
            this.holder.detailsLayout.setVisibility(View.GONE);
            this.adapter.activity.selectedIndex = -1;
        }
    }
}
