/*
 * Lists StatItem entries as rows showing a date, a title, three labelled counts, a check box and
 * an optional divider. Rows are recycled through a RowHolder kept in each view's tag. Each bind
 * rewires the check box to a CheckBoxClickListener for the current item.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.RowHolder;
import com.alvinix.pimsecure_lib.item.StatItem;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CallLogListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<StatItem> entries;
    public Handler handler;

    public CallLogListAdapter(Context context, List<StatItem> entries) {
        this.context = context;
        this.entries = entries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int index) {
        return entries.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView iconView;
        StatItem statItem = (StatItem) getItem(position);
        RowHolder holder;
        if (convertView != null) {
            holder = (RowHolder) convertView.getTag();
        } else {
        	holder = new RowHolder();
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.stat_list_item, null);
            iconView = (ImageView) convertView.findViewById(R.id.stat_icon);
            // The icon never changes, so it is set only when the row is first inflated.
            iconView.setImageResource(R.drawable.ic_stat);
            holder.iconView = iconView;
            holder.titleView = (TextView) convertView.findViewById(R.id.stat_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.stat_date);
            holder.divider = convertView.findViewById(R.id.stat_divider);
            holder.extraView = (TextView) convertView.findViewById(R.id.stat_extra);
            holder.detailView = (TextView) convertView.findViewById(R.id.stat_detail);
            holder.statusView = (TextView) convertView.findViewById(R.id.stat_status);
            holder.checkView = (CheckBoxView) convertView.findViewById(R.id.stat_check);
            holder.container = (LinearLayout) convertView.findViewById(R.id.action_layout);
            convertView.setTag(holder);
        }
        // totalBytes is read as epoch milliseconds and shown as a day in the device's default time
        // zone, so the time of day is dropped.
        String temp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(statItem.totalBytes));
        // title_format takes one argument. A processCount of 11 swaps in the alternate argument;
        // any other value keeps the default.
        String title = String.format(context.getString(R.string.title_format), context.getString(R.string.title_default));
        if (statItem.processCount == 11) {
            title = String.format(context.getString(R.string.title_format), context.getString(R.string.title_alternate));
        }
        holder.titleView.setText(title);
        holder.summaryView.setText(temp);
        // Each count is shown as "label: value" through %s, so any numeric type prints in plain
        // decimal form.
        holder.extraView.setText(String.format("%s: %s", context.getString(R.string.label_service_count), statItem.serviceCount));
        holder.detailView.setText(String.format("%s: %s", context.getString(R.string.label_alert_count), statItem.alertCount));
        holder.statusView.setText(String.format("%s: %s", context.getString(R.string.label_block_count), statItem.blockCount));
        holder.checkView.setVisibility(View.VISIBLE);
        // A fresh listener on each bind ties the click to this row's current item, because a
        // recycled view may have shown another entry.
        holder.checkView.setOnClickListener(new CheckBoxClickListener(this, statItem, holder.checkView));
        holder.checkView.setChecked(statItem.enabled);
        // active alone decides the divider, and it is set both ways so a recycled row is reset.
        if (statItem.active) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }
}
