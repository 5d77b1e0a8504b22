/*
 * Shows one line of text per TextItem and reuses recycled rows through a TextHolder tag;
 * DoubleTextInputPairAdapter builds on it.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.TextHolder;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.List;

public class TextItemAdapter extends PinnedHeaderBaseAdapter {
	public TextItemAdapter(Context context, List<GroupedListModel> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		if (convertView == null) {
			// Only a new row is inflated; a recycled row already carries its holder, which is read
			// back from the tag.
			convertView = inflateRow(position, R.layout.E);
			holder = new TextHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.aD);
			convertView.setTag(holder);
		} else
			holder = (TextHolder) convertView.getTag();
		TextItem item = (TextItem) items.get(position);

		holder.titleView.setText(item.text);
		return convertView;
	}

	/**
	 * This method is final, so DoubleTextInputPairAdapter and every subclass of it also report
	 * false.
	 */
	@Override
	public final boolean hasPadding() {
		return false;
	}
}
