/*
 * Binds CodedItem rows with two check boxes mapped to the item's count and level fields, where 1
 * means checked. A click on either box goes to PrimaryCheckListener or SecondaryCheckListener.
 * Each writes the new value to the item and to FilterDao. When the recorded SDK version is 19 or
 * higher, the second box is hidden when the row is inflated.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CheckButtonHolder;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.List;

public final class CheckableItemAdapter extends PinnedHeaderBaseAdapter {
	private Context context7;

	public CheckableItemAdapter(Context context, List<GroupedListModel> dataSource) {
		super(context, dataSource);
		context7 = context;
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
			// Runs only at inflate. Rebinding never shows the box again, so on these versions it
			// stays hidden for recycled rows too, although its listener and checked state are
			// still set below.
			if (ComodoPimApplication.sdkVersion >= 19) {
				holder.secondCheckBox.setChecked(false);
				holder.secondCheckBox.setVisibility(View.GONE);
			}
			view.setTag(holder);
		}
		String title;
		boolean checked;
		if (item.name.length() <= 0)
			title = (new StringBuilder("(")).append(
					context7.getString(R.string.no_name)).append(")").toString();
		else
			title = item.name;
		holder.titleView.setText(title);
		holder.subtitleView.setText(item.value);
		// Listeners capture the adapter position, not the item, and look the item up again when
		// clicked.
		holder.firstCheckBox.setOnClickListener(new PrimaryCheckListener(this,
				position));
		// Any count other than 1, such as 0 or 2, shows unchecked. The same rule applies to level
		// below.
		if (item.count == 1)
			checked = true;
		else
			checked = false;
		holder.firstCheckBox.setChecked(checked);
		holder.secondCheckBox
				.setOnClickListener(new SecondaryCheckListener(this, position));
		if (item.level == 1)
			checked = true;
		else
			checked = false;
		holder.secondCheckBox.setChecked(checked);
		return view;
	}

	@Override
	public final boolean hasPadding() {
		return true;
	}
}
