/*
 * Renders timed messages as aligned bubbles. Items with count 1 are drawn left-aligned in the
 * title view, and items with any other count right-aligned in the summary view, both with links
 * made clickable. A date line appears above a message only when it starts a new date group,
 * decided by comparing its dateText with the previous item's.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.LinearTextHolder;
import com.alvinix.pimsecure_lib.item.TimedItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.List;

public final class MessageListAdapter extends PinnedHeaderBaseAdapter {

	private LayoutInflater inflater;

	public MessageListAdapter(Context context, List<GroupedListModel> list) {
		super(context, list);
		inflater = LayoutInflater.from(context);
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View getView(int position, View convertView, ViewGroup parent) {
        TimedItem item = (TimedItem) getItem(position);
        LinearTextHolder holder;
		if (convertView != null) {
			holder = (LinearTextHolder) convertView.getTag();
		} else {

			holder = new LinearTextHolder();

			convertView = inflater
					.inflate(R.layout.aY,null);
			convertView.setTag(holder);
			holder.container = (LinearLayout) convertView.findViewById(R.id.aF);
			holder.titleView = (TextView) convertView.findViewById(R.id.gm);
			holder.summaryView = (TextView) convertView.findViewById(R.id.gn);
			holder.detailView = (TextView) convertView.findViewById(R.id.a);
			holder.extraView = (TextView) convertView.findViewById(R.id.d);

			// Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses
			// in the text into links.
			holder.titleView.setAutoLinkMask(Linkify.ALL);
			holder.summaryView.setAutoLinkMask(Linkify.ALL);
		}
		// Count 1 and other counts use different text views, and each branch hides the other view
		// so a recycled row never shows both.
		if (item.count == 1) {
			holder.container.setGravity(Gravity.BOTTOM
					| Gravity.LEFT);
			holder.summaryView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.title);
		} else {
			holder.container.setGravity(Gravity.BOTTOM
					| Gravity.RIGHT);
			holder.titleView.setVisibility(View.GONE);
			holder.summaryView.setVisibility(View.VISIBLE);
			holder.summaryView.setText(item.title);
		}
		holder.detailView.setText(item.dateText);
		holder.extraView.setText(item.timeText);
		// Example: previous "Mon" and current "Mon" hides the date; "Mon" then "Tue" shows it; an
		// empty or null previous date hides it; position 0 always shows it.
		boolean flag = true;
		if (position > 0) {
			String s;
			String s1;
			TimedItem itemPri = (TimedItem) getItem(position - 1);
			s = itemPri.dateText;
			s1 = item.dateText;
			if (s == null || s.length() == 0)
				flag = false;
			else if (s.equals(s1))
				flag = false;
		}

		if (flag)
			holder.detailView.setVisibility(View.VISIBLE);
		else
			holder.detailView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public final boolean hasPadding() {
		return false;
	}
}
