/*
 * Opens or closes one permission row's option panel when the row is tapped, keeping the activity's
 * selectedPosition in step with it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PermissionExpandClickListener implements View.OnClickListener {
    final PermissionAppListAdapter adapter;
    private final PermissionAppViewHolder holder;
    private final View itemView;

    PermissionExpandClickListener(PermissionAppListAdapter listAdapter, PermissionAppViewHolder holder, View itemView) {
        this.adapter = listAdapter;
        this.holder =  holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        if (holder.expandPanel.getVisibility() == View.GONE) {
            // Opening reads the row position stored on the panel and records it as
            // selectedPosition. It then calls updateAppList and scrolls the tapped row into view
            // within the list.
            int position = ((Integer) holder.expandPanel.getTag()).intValue();
            holder.expandPanel.setVisibility(View.VISIBLE);
            adapter.activity.selectedPosition= position;
            adapter.activity.updateAppList();
            adapter.activity.scrollToShowItem(itemView, adapter.listView);
        } else {
            // Closing only hides the panel and sets selectedPosition to -1, with no list update.
            holder.expandPanel.setVisibility(View.GONE);
            adapter.activity.selectedPosition = -1;
        }
    }
}
