/*
 * Shows TitleItem rows with a title, a summary and a checkbox for the given activity. All
 * checkboxes share one click listener, and each box is tagged with its row position on every bind.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TitleItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.ArrayList;
import java.util.List;

public final class SelectableListAdapter2 extends BaseAdapter {
	private View.OnClickListener listener;
	private BaseUIActivity activity;
	public List<ListItem> items;
	
	public SelectableListAdapter2(BaseUIActivity activity, List<ListItem> items, View.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.items = ((items == null) ? new ArrayList<ListItem>() : items);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself as an Integer, not the list element. Code that needs the
		// element must read the public items list.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder2 holder;
		
        if (convertView == null) {
        	holder = new ViewHolder2(this, (byte) 0);
        	
            view = this.activity.getLayoutInflater().inflate(R.layout.history_select_item, null);
            view.setTag(holder);
            
            holder.icon = (ImageView) view.findViewById(R.id.row_icon);
            holder.icon.setImageResource(R.drawable.list_item_icon);
            holder.title = (TextView) view.findViewById(R.id.row_title);
            holder.subtitle = (TextView) view.findViewById(R.id.row_summary);
            holder.checkBox = (CheckBoxView) view.findViewById(R.id.row_check);
            // The listener is set only when the row is first inflated, so it carries no row of its
            // own. The position tag set on each bind below is what ties a click to its row.
            holder.checkBox.setOnClickListener(listener);
        } else {
            view = convertView;
            holder = (ViewHolder2) convertView.getTag();
        }
        
        // Every element must be a TitleItem, or this cast throws.
        TitleItem titleItem = (TitleItem) this.items.get(position);
        holder.title.setText(titleItem.title);
        holder.subtitle.setText(titleItem.summary);
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(titleItem.selected);
        
        return view;
	}
}
