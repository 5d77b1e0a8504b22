/*
 * List adapter for an app's permissions: each row shows the permission's name, icon and current
 * level, plus a level panel with allow, ask and deny buttons. The buttons carry the row's
 * PermissionInfo, level panel and level icon as tags, so the activity's shared click listener can
 * update that row. Only the row at the activity's selectedIndex shows its panel, and
 * PermissionRowClickListener changes that index and refreshes the adapter.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pimsecure_lib.R;

public final class PermissionAdapter extends BaseAdapter {
    final PrivacyAdvisorAppPermissionActivity activity;

    public PermissionAdapter(PrivacyAdvisorAppPermissionActivity activity2) {
        this.activity = activity2;
    }

    /**
     * The row count is the size of the activity's permissions list, read on each call.
     */
    public final int getCount() {
        return this.activity.permissions.size();
    }

    /**
     * Returns the position itself, not the PermissionInfo; code that needs the item reads
     * permissions directly.
     */
    public final Object getItem(int pos) {
        return Integer.valueOf(pos);
    }

    public final long getItemId(int pos) {
        return (long) pos;
    }

    public final View getView(int pos, View convert, ViewGroup parent) {
        PermissionViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its view tag.
        if (convert == null) {
            holder = new PermissionViewHolder(this.activity, (byte) 0);
            convert = this.activity.getLayoutInflater().inflate(R.layout.permissionItem, null);
            convert.setTag(holder);
            holder.icon = (ImageView) convert.findViewById(R.id.permissionIcon);
            holder.title = (TextView) convert.findViewById(R.id.permissionName);
            holder.levelIcon = (ImageView) convert.findViewById(R.id.levelIcon);
            holder.detailsLayout = (LinearLayout) convert.findViewById(R.id.levelPanel);
            holder.allowButton = (Button) convert.findViewById(R.id.allowButton);
            holder.askButton = (Button) convert.findViewById(R.id.askButton);
            holder.denyButton = (Button) convert.findViewById(R.id.denyButton);
            // Listeners are set only at inflation, since the same shared listener serves every
            // row.
            holder.allowButton.setOnClickListener(this.activity.clickListener);
            holder.askButton.setOnClickListener(this.activity.clickListener);
            holder.denyButton.setOnClickListener(this.activity.clickListener);
        } else {
            holder = (PermissionViewHolder) convert.getTag();
        }
        PermissionInfo info = this.activity.permissions.get(pos);
        holder.title.setText(info.getName());
        holder.icon.setImageResource(info.getOrderBy());
        // Tags are set again on each bind because a recycled row may now show a different
        // permission.
        holder.allowButton.setTag(info);
        holder.askButton.setTag(info);
        holder.denyButton.setTag(info);
        holder.allowButton.setTag(R.id.levelPanel, holder.detailsLayout);
        holder.askButton.setTag(R.id.levelPanel, holder.detailsLayout);
        holder.denyButton.setTag(R.id.levelPanel, holder.detailsLayout);
        holder.allowButton.setTag(R.id.levelIcon, holder.levelIcon);
        holder.askButton.setTag(R.id.levelIcon, holder.levelIcon);
        holder.denyButton.setTag(R.id.levelIcon, holder.levelIcon);
        // The panel is shown only for the selected position; e.g. with selectedIndex 3, rows 0 to
        // 2 hide theirs, and -1 hides every panel.
        if (this.activity.selectedIndex == pos) {
            holder.detailsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.detailsLayout.setVisibility(View.GONE);
        }
        // The panel's tag holds the position so the row listener can set selectedIndex from it.
        holder.detailsLayout.setTag(Integer.valueOf(pos));
        // Levels 1, 2 and 3 map to allow, ask and deny; any other value falls back to allow for
        // system apps and to deny otherwise.
        if (info.getLevel() == 1) {
            holder.levelIcon.setImageResource(R.drawable.levelAllow);
        } else if (info.getLevel() == 2) {
            holder.levelIcon.setImageResource(R.drawable.levelAsk);
        } else if (info.getLevel() == 3) {
            holder.levelIcon.setImageResource(R.drawable.levelDeny);
        } else if (this.activity.selectedApp.isSystem()) {
            holder.levelIcon.setImageResource(R.drawable.levelAllow);
        } else {
            holder.levelIcon.setImageResource(R.drawable.levelDeny);
        }
        // A new row listener is attached on each bind so it refers to this holder and view.
        convert.setOnClickListener(new PermissionRowClickListener(this, holder, convert));
        return convert;
    }
}
