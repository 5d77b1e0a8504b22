/*
 * Lists traffic rules as a flat list in which some rows act as group headers and the rest as
 * per-app rows. getView reuses a DualCheckHolder stored in the row's tag, shows either the header
 * panel or the app panel according to the item's kind, and attaches new toggle listeners on every
 * bind. The listeners change AppDetailItem flags in the shared items list, which they reach
 * through this adapter, and then refresh the traffic stats.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppDetailItem;
import com.alvinix.pimsecure_lib.item.DualCheckHolder;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.List;

public final class RuleListAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Shared with the toggle listeners, which read and change these items directly. Every element
     * must be an AppDetailItem, because getView and the listeners cast to it.
     */
    List<ListItem> items;
    Context context;
    
    public RuleListAdapter2(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppDetailItem item = (AppDetailItem) getItem(position);
        DualCheckHolder holder;
        View view;
        
        // A recycled row already carries its holder in the tag, so the view lookups below run only
        // once per inflated row.
        if (convertView != null) {
        	view = convertView;
            holder = (DualCheckHolder) convertView.getTag();
        } else {
        	view = this.inflater.inflate(R.layout.traffic_rule_item, null);
            holder = new DualCheckHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
            holder.titleView = (TextView) view.findViewById(R.id.app_name);
            holder.firstCheck = (CheckBox) view.findViewById(R.id.app_check_first);
            holder.secondCheck = (CheckBox) view.findViewById(R.id.app_check_second);
            holder.firstPanel = (RelativeLayout) view.findViewById(R.id.group_panel);
            holder.secondPanel = (RelativeLayout) view.findViewById(R.id.app_panel);
            holder.summaryView = (TextView) view.findViewById(R.id.group_title);
            
            holder.thirdCheck = (CheckBox) view.findViewById(R.id.group_check_first);
            holder.fourthCheck = (CheckBox) view.findViewById(R.id.group_check_second);
            
            view.setTag(holder);
        }
        
        // kinds 1 and 2 are group header rows
        if (item.kind == 1 || item.kind == 2) {
            holder.firstPanel.setVisibility(View.VISIBLE);
            holder.secondPanel.setVisibility(View.GONE);
            
            holder.summaryView.setText(item.version);

            // Listeners are recreated on each bind because the row may be recycled. Reusing the
            // old ones would toggle the item previously shown in this row.
            holder.thirdCheck.setOnClickListener(new RuleToggleGroupListener(this, holder, item));
            holder.fourthCheck.setOnClickListener(new RuleToggleGroupListener(this, holder, item));
        } else {
            holder.firstPanel.setVisibility(View.GONE);
            holder.secondPanel.setVisibility(View.VISIBLE);
            
            holder.iconView.setImageDrawable(item.icon);
            holder.titleView.setText(item.packageName);
            
            // Each checkbox shows the inverse of its flag, so a box is checked when enabled or
            // system is false.
            holder.secondCheck.setChecked(!item.enabled);
            holder.firstCheck.setChecked(!item.system);
            
            holder.firstCheck.setOnClickListener(new RuleToggleOneListener(this, holder, item));
            holder.secondCheck.setOnClickListener(new RuleToggleTwoListener(this, holder, item));
        }
        return view;
    }
}
