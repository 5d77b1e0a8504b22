/*
 * Shows AppListItem rows with an icon, title, summary and a checkbox mirroring item.selected,
 * reusing row views through a CheckableItemHolder tag. setItems swaps the backing list and
 * triggers a redraw.
 */
package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;
import com.alvinix.pimsecure_lib.virus.model.AppListItem;

import java.util.List;

public final class CheckableListAdapter extends BaseAdapter {

    private Context context;
    private List<AppListItem> items;

    public CheckableListAdapter(Context context, List<AppListItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<AppListItem> items) {
        this.items = items;
        // Without this a ListView keeps stale rows, and it can throw an IllegalStateException once
        // the count changes unannounced.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CheckableItemHolder holder = null;
        try {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.checkableItem, null);
                holder = new CheckableItemHolder();
                holder.icon = ((ImageView) view.findViewById(R.id.checkableIcon));
                holder.title = ((TextView) view.findViewById(R.id.checkableTitle));
                holder.summary = ((TextView) view.findViewById(R.id.checkableSummary));
                holder.checkBox = ((CheckBoxView) view.findViewById(R.id.checkableBox));
                // The checkbox takes neither clicks nor focus, so taps reach the ListView's item
                // click handling; the box changes only when item.selected changes and the row is
                // rebound.
                holder.checkBox.setClickable(false);
                holder.checkBox.setFocusable(false);
                view.setTag(holder);
            } else {
                holder = (CheckableItemHolder) view.getTag();
            }
            AppListItem item = items.get(position);
            holder.icon.setImageDrawable(item.icon);
            // The title shows item.version and the summary item.packageName.
            holder.title.setText(item.version);
            holder.summary.setText(item.packageName);
            // Set on every bind because a recycled row keeps the previous item's check state.
            holder.checkBox.setChecked(item.selected);
        } catch (Exception e) {
            // Errors are printed only and the partly bound row is returned.
            e.printStackTrace();
        }
        return view;
    }
}
