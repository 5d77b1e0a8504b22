/*
 * Binds CodedItem rows into check_button_item with both check boxes hidden and the action button
 * shown. Pressing the button opens a delete confirmation through DeleteClickListener, keyed by the
 * item's code2. DeleteConfirmListener reads the public handler after it deletes, so the owner must
 * set it first.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CheckButtonHolder;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.List;

public final class ButtonItemAdapter extends PinnedHeaderBaseAdapter {
	/**
	 * Constructor context kept here; used only for the no_name string.
	 */
	private Context context6;
	public Handler handler;

	public ButtonItemAdapter(Context context, List<GroupedListModel> dataSource) {
		super(context, dataSource);
		context6 = context;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CodedItem item;
		CheckButtonHolder holder;
		item = (CodedItem) getItem(position);
		if (view != null) {
			holder = (CheckButtonHolder) view.getTag();
		} else {
			view = inflateRow(position, R.layout.check_button_item);
			holder = new CheckButtonHolder();
			holder.titleView = (TextView) view
					.findViewById(R.id.item_title);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.item_subtitle);
			holder.firstCheckBox = (CheckBox) view
					.findViewById(R.id.first_check);
			holder.secondCheckBox = (CheckBox) view
					.findViewById(R.id.second_check);
			holder.actionButton = (Button) view
					.findViewById(R.id.action_button);
			view.setTag(holder);
		}
		String title;
		// name must be non-null because length() is called on it. An empty name shows the no_name
		// string wrapped in parentheses, "(" + text + ")".
		if (item.name.length() <= 0)
			title = (new StringBuilder("(")).append(
					context6.getString(R.string.no_name)).append(")").toString();
		else
			title = item.name;
		holder.titleView.setText(title);
		holder.subtitleView.setText(item.value);
		// Both check boxes are hidden on every bind, so recycled rows look the same as fresh ones.
		holder.firstCheckBox.setVisibility(View.GONE);
		holder.secondCheckBox.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.VISIBLE);
		// Passes code2, not the list position, so the delete targets the stored entry.
		holder.actionButton.setOnClickListener(new DeleteClickListener(this,
				item.code2));
		return view;
	}

	@Override
	public final boolean hasPadding() {
		return true;
	}
}
