/*
 * Shows network usage per app, one AppUsageItem per row. Each row shows the app's icon and package
 * name, its total, received and sent byte counts formatted by TrafficUtils, and a marker for
 * system apps. Rows are recycled through a LinearViewHolder kept in the view's tag.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppUsageItem;
import com.alvinix.pimsecure_lib.item.LinearViewHolder;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.view.LinearLayoutView;

import java.util.List;

public final class TrafficListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Every element must be an AppUsageItem, since getView casts each one.
	 */
	private List<ListItem> items;
	private LayoutInflater inflater;
	
	public TrafficListAdapter(Context context, List<ListItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppUsageItem item = (AppUsageItem) getItem(position);
		LinearViewHolder holder;
		View view;
		
		// A recycled row reuses its holder, so the findViewById calls run only when a row is first
		// inflated.
		if (convertView != null) {
			view = convertView;
			holder = (LinearViewHolder) convertView.getTag();
        } else {
        	view = this.inflater.inflate(R.layout.traffic_usage_item, null);
            holder = new LinearViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
            holder.titleView = (TextView) view.findViewById(R.id.app_name);
            holder.summaryView = (TextView) view.findViewById(R.id.traffic_total);
            holder.detailView = (TextView) view.findViewById(R.id.traffic_rx);
            holder.extraView = (TextView) view.findViewById(R.id.traffic_tx);
            holder.contentView = (LinearLayoutView) view.findViewById(R.id.system_marker);
            view.setTag(holder);
        }
		
		holder.iconView.setImageDrawable(item.icon);
        holder.titleView.setText(item.packageName);
        // The total is the sum of received and sent, so 1000 received and 500 sent format as 1500
        // here.
        holder.summaryView.setText(TrafficUtils.formatTrafficShort(item.rxBytes + item.txBytes));
        // Each line is the localized label, a space, then the formatted count.
        holder.detailView.setText(context.getString(R.string.traffic_received) + " " + TrafficUtils.formatTrafficShort(item.rxBytes));
        holder.extraView.setText(context.getString(R.string.traffic_sent) + " " + TrafficUtils.formatTrafficShort(item.txBytes));
        
        // Both branches set visibility, because a recycled row may still show the marker from a
        // system app bound to it before.
        if (item.system) {
        	holder.contentView.setVisibility(View.VISIBLE);
        } else {
        	holder.contentView.setVisibility(View.GONE);
        }
        
        return view;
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
}
