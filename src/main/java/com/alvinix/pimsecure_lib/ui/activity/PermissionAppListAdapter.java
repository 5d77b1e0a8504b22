/*
 * Backs the privacy advisor's permission app list from the activity's appList. The constructor
 * adds a header view with a virus-scan button to the ListView. Each row is inflated once, recycled
 * through a view holder, and drawn as a header or as an app with icon, label, status badge and a
 * collapsible panel of three option buttons. The buttons carry their row's bean, panel and badge
 * as tags, so the shared option listener can update the row without searching for it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.AppIconHelper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

public final class PermissionAppListAdapter extends BaseAdapter {
    final PrivacyAdvisorPermissionAppActivity activity;
    ListView listView;
    /**
     * Set by the field initialiser, which runs before the constructor body, so it exists when the
     * header button is wired.
     */
    View.OnClickListener headerClickListener = new PermissionVirusScanClickListener(this);

    public PermissionAppListAdapter(PrivacyAdvisorPermissionAppActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        View headerView = activity.layoutInflater.inflate(R.layout.permission_app_header, null);
        // The header view belongs to the ListView, not to appList, so getCount does not count it.
        listView.addHeaderView(headerView);
        ButtonView virusScanButton = (ButtonView) headerView.findViewById(R.id.virus_scan_button);
        virusScanButton.setOnClickListener(headerClickListener);
    }

    @Override
    public final int getCount() {
        return this.activity.appList.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PermissionAppViewHolder holder;
        if (convertView == null) {
            holder = new PermissionAppViewHolder(this.activity, (byte) 0);
            convertView = this.activity.getLayoutInflater().inflate(R.layout.permission_app_item, null);
            convertView.setTag(holder);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.labelView = (TextView) convertView.findViewById(R.id.app_label);
            holder.statusView = (ImageView) convertView.findViewById(R.id.app_status);
            holder.expandPanel = (LinearLayout) convertView.findViewById(R.id.option_panel);
            holder.firstButton = (Button) convertView.findViewById(R.id.option_first);
            holder.secondButton = (Button) convertView.findViewById(R.id.option_second);
            holder.thirdButton = (Button) convertView.findViewById(R.id.option_third);
            // Listeners are attached once at inflation; the tags set on every bind tell them which
            // row a button belongs to.
            holder.firstButton.setOnClickListener(this.activity.optionClickListener);
            holder.secondButton.setOnClickListener(this.activity.optionClickListener);
            holder.thirdButton.setOnClickListener(this.activity.optionClickListener);
        } else {
            holder = (PermissionAppViewHolder) convertView.getTag();
        }

        AppBean app = this.activity.appList.get(position);
        // Recycled views can switch between header and app rows, so each branch sets visibility,
        // background, colour, line mode and click listener again.
        if (app.isHeader()) {
            holder.labelView.setSingleLine(false);
            holder.iconView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.expandPanel.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
            convertView.setBackgroundResource(R.color.header_background);
            holder.labelView.setTextColor(this.activity.appContext.getResources().getColor(R.color.header_text));
            holder.labelView.setText(app.getLabel());
        } else {
            String displayName = app.getLabel();
            if (displayName == null){
                displayName = app.getPackageName();
            }
            holder.iconView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.list_item_background);
            holder.labelView.setTextColor(this.activity.appContext.getResources().getColor(R.color.item_text));
            holder.labelView.setSingleLine(true);
            holder.labelView.setText(displayName);
            holder.iconView.setImageDrawable(AppIconHelper.getAppIcon(this.activity.appContext, app.getPackageName()));
            // The default tag holds the bean, and the R.id.option_panel and R.id.app_status keys
            // hold the panel and badge. These match what PermissionSetClickListener reads on a
            // tap.
            holder.firstButton.setTag(app);
            holder.secondButton.setTag(app);
            holder.thirdButton.setTag(app);
            holder.firstButton.setTag(R.id.option_panel, holder.expandPanel);
            holder.secondButton.setTag(R.id.option_panel, holder.expandPanel);
            holder.thirdButton.setTag(R.id.option_panel, holder.expandPanel);
            holder.firstButton.setTag(R.id.app_status, holder.statusView);
            holder.secondButton.setTag(R.id.app_status, holder.statusView);
            holder.thirdButton.setTag(R.id.app_status, holder.statusView);
            // Rebinding restores the panel from selectedPosition, so an open panel survives
            // scrolling and a recycled view does not keep another row's open panel.
            if (activity.selectedPosition == position) {
                holder.expandPanel.setVisibility(View.VISIBLE);
            } else {
                holder.expandPanel.setVisibility(View.GONE);
            }
            // PermissionExpandClickListener reads this position from the panel and stores it in
            // selectedPosition when opening.
            holder.expandPanel.setTag(Integer.valueOf(position));
            // Types 1, 2 and 3 pick the matching badge; any other type falls back on the system
            // flag. For example, type 0 shows status_first on a system app and status_third on a
            // user app.
            if (app.getType() == 1) {
                holder.statusView.setImageResource(R.drawable.status_first);
            } else if (app.getType() == 2) {
                holder.statusView.setImageResource(R.drawable.status_second);
            } else if (app.getType() == 3) {
                holder.statusView.setImageResource(R.drawable.status_third);
            } else if (app.isSystem()) {
                holder.statusView.setImageResource(R.drawable.status_first);
            } else {
                holder.statusView.setImageResource(R.drawable.status_third);
            }
            // A new listener is created per bind because it holds this row's holder and view,
            // which it needs to toggle the panel and scroll the row into view.
            convertView.setOnClickListener(new PermissionExpandClickListener(this, holder,convertView));
        }
        return convertView;
    }
}
