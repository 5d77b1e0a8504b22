/*
 * Base for flat list adapters whose rows come from a GroupedItemAdapter, with a pinned header kept
 * in place while scrolling. items starts empty and is filled only when notifyDataSetChanged calls
 * dataSource.loadItems. setItems hands new groups to the data source but does not call
 * notifyDataSetChanged itself. Subclasses supply getView and hasPadding, and build their rows
 * through inflateRow.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.service.GroupedItemAdapter;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public abstract class PinnedHeaderBaseAdapter extends BaseAdapter
        implements AbsListView.OnScrollListener {

    protected Context context;
    protected GroupedItemAdapter dataSource;
    protected List<ListItem> items;

    public PinnedHeaderBaseAdapter(Context context,
            List<GroupedListModel> items) {
        this.dataSource = new GroupedItemAdapter(items, context);
        this.items = new ArrayList<ListItem>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.getGroupType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every type dataSource.getGroupType returns, because the list recycles
        // views per type in the range 0 to count-1.
        return 4;
    }

    public final View inflateRow(int position, int layoutId) {
        View convertView = dataSource.getGroupView(position, layoutId);
        // When hasPadding is false, up to three nested containers get zero padding; each lookup is
        // null-checked because a row layout may lack any of them.
        if (!hasPadding()) {
            LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.padded_layout);
            if (layout != null) {
                layout.setPadding(0, 0, 0, 0);
            }
            layout = (LinearLayout)convertView.findViewById(R.id.padded_inner_layout);
            if (layout != null) {
                layout.setPadding(0, 0, 0, 0);
            }
            layout = (LinearLayout)convertView.findViewById(R.id.padded_content_layout);
            if (layout != null) {
                layout.setPadding(0, 0, 0, 0);
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        dataSource.loadItems(items);
        super.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Each scroll callback repositions the pinned header when the list is a
        // PinnedHeaderListView; other list views are left alone.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract boolean hasPadding();

    public final void setItems(List<GroupedListModel> items) {
        dataSource.setGroups(items);
    }
}
