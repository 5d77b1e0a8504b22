/*
 * Feeds the boot-app list from the activity's shared bootApps list, which the load task refills on
 * the UI thread. Each row is inflated once and recycled through a view holder kept in its default
 * tag. A row is drawn either as a non-clickable header or as an app with icon, label and
 * enabled-state badge. Taps on app rows go to the activity's toggle listener, which finds the bean
 * again through the stored position.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.AppIconHelper;
import com.alvinix.pim.privacyadvisor.BootManager;
import com.alvinix.pimsecure_lib.R;

public final class BootAppListAdapter extends BaseAdapter {
    final PrivacyAdvisorBootAppActivity activity;

    public BootAppListAdapter(PrivacyAdvisorBootAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.bootApps.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the bean; callers read the bean from bootApps.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        BootAppViewHolder holder;
        if (view == null) {
            holder = new BootAppViewHolder(this.activity, (byte) 0);
            view = this.activity.getLayoutInflater().inflate(R.layout.boot_app_item, null);
            view.setTag(holder);
            holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
            holder.labelView = (TextView) view.findViewById(R.id.app_label);
            holder.statusView = (ImageView) view.findViewById(R.id.app_status);
        } else {
            holder = (BootAppViewHolder) view.getTag();
        }
        BootManager.BootAppBean app = this.activity.bootApps.get(i);
        // A recycled view may come from either kind of row. So each branch resets everything the
        // other branch changes: line mode, icon and status visibility, background, text colour and
        // click listener.
        if (app.isHeader()) {
            holder.labelView.setSingleLine(false);
            holder.iconView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            view.setOnClickListener(null);
            view.setBackgroundResource(R.color.header_background);
            holder.labelView.setTextColor(this.activity.hostContext.getResources().getColor(R.color.header_text));
            holder.labelView.setText(app.getLabel());
            return view;
        } else {
            holder.labelView.setSingleLine(true);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.list_item_background);
            holder.labelView.setTextColor(this.activity.hostContext.getResources().getColor(R.color.item_text));
            String displayName = app.getLabel();
            if (displayName == null) {
                displayName = app.getPackageName();
            }
            holder.labelView.setText(displayName);
            holder.iconView.setImageDrawable(AppIconHelper.getAppIcon(this.activity.hostContext, app.getPackageName()));
            // Only an explicitly disabled component gets status_second; enabled, default and any
            // other state show status_first.
            if (app.enabledState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                holder.statusView.setImageResource(R.drawable.status_second);
            } else {
                holder.statusView.setImageResource(R.drawable.status_first);
            }
            // Stores the position under the layout id as key, which BootAppClickListener reads
            // back to find this bean.
            view.setTag(R.layout.boot_app_item, Integer.valueOf(i));
            view.setOnClickListener(this.activity.toggleListener);
        }
        return view;
    }
}
