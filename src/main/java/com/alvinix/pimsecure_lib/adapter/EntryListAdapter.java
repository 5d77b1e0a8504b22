/*
 * Plain BaseAdapter over a list of IconEntry, showing each entry's icon, label and versionName in
 * entry_item rows. Count and items are read on each call from the list reference passed to the
 * constructor, not from a copy. That list must be non-null.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.IconEntry;
import com.alvinix.pimsecure_lib.item.ImageTextHolder;

import java.util.List;

public final class EntryListAdapter extends BaseAdapter {
	private List<IconEntry> entries;
	private LayoutInflater inflater;
	/**
	 * Stored but not read after the inflater is created.
	 */
	private Context context;

	public EntryListAdapter(Context context, List<IconEntry> entries) {
		super();
		this.context = context;
		this.entries = entries;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		IconEntry item;
		ImageTextHolder holder;
		item = (IconEntry) getItem(position);
		if (view != null) {
			holder = (ImageTextHolder) view.getTag();
		} else {
			// Inflated with a null parent, so no parent is used when applying the root's layout
			// parameters.
			view = inflater.inflate(R.layout.entry_item, null);
			holder = new ImageTextHolder();
			holder.iconView = (ImageView) view
					.findViewById(R.id.icon);
			holder.titleView = (TextView) view
					.findViewById(R.id.entry_title);
			holder.summaryView = (TextView) view
					.findViewById(R.id.entry_summary);
			view.setTag(holder);
		}
		// Every bind sets all three views, so a recycled row shows only the current entry.
		holder.iconView.setImageDrawable(item.icon);
		holder.titleView.setText(item.label);
		holder.summaryView.setText(item.versionName);
		return view;
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}
}
