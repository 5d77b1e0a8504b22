/*
 * Binds LabeledItem rows into the action_item layout and gives each row three action bars: black
 * list, white list and contact, each with a click listener built from that row's item. The
 * black-list and white-list dialogs pass the name and value to confirm listeners, which write
 * through FilterDao. deleteLogItem writes to the store directly and then signals the handler. The
 * handler field is public and is set from outside; only deleteLogItem reads it here.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ImageCheckHolder;
import com.alvinix.pimsecure_lib.item.LabeledItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.util.List;

public final class ActionListAdapter2 extends PinnedHeaderBaseAdapter {

	/**
	 * Receives message code 100 from deleteLogItem. Nothing here assigns it, so the owner must set
	 * it before any delete, or sendMessage throws NullPointerException.
	 */
	public Handler handler;

	// Restores the blocked call to the call log, removes it from the block log and refreshes.
	void deleteLogItem(int id) {
		// A fresh FilterDao is opened for each call. The copy runs before the delete, both keyed
		// by the same id, and close follows both.
		FilterDao dao = new FilterDao(context);
		dao.open();
		dao.copyCallToLog(id);
		dao.deleteCallBlock(id);
		dao.close();
		// The message is sent only after close, so the handler runs once this method's DAO work is
		// finished.
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
	}

	/**
	 * OK goes to SaveItemListener, which checks both lists for the name before inserting. Cancel
	 * only dismisses.
	 */
	void showAddToBlackListDialog(String name, String value) {
		BaseDialog dialog = new BaseDialog(context);
		dialog.setTitle(R.string.add_to_black_list);
		dialog.setMessage(context.getString(R.string.add_to_black_list_message));
		dialog.setPositiveButton(R.string.ok, new SaveItemListener(this, name, value, dialog), 31);
		dialog.setNeutralButton(R.string.cancel, new AddBlackCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Same layout as the black-list dialog, but OK goes to AddWhiteConfirmListener and cancel to
	 * AddWhiteCancelListener.
	 */
	void showAddToWhiteListDialog(String name, String value) {
		BaseDialog dialog = new BaseDialog(context);
		dialog.setTitle(R.string.add_to_white_list_title);
		dialog.setMessage(context.getString(R.string.add_to_white_list_message));
		dialog.setPositiveButton(R.string.ok, new AddWhiteConfirmListener(this, name, value, dialog), 31);
		dialog.setNeutralButton(R.string.cancel, new AddWhiteCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * No state of its own; the context used throughout comes from the base class.
	 */
	public ActionListAdapter2(Context context, List<GroupedListModel> dataSource) {
		super(context, dataSource);

	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		LabeledItem item;
		ImageCheckHolder holder;
		// Rows are reused through the holder kept in the view tag, so the findViewById lookups
		// below run only when a row is first inflated.
		item = (LabeledItem) getItem(position);
		if (view != null) {
			holder = (ImageCheckHolder) view.getTag();
		} else {
			view = inflateRow(position, R.layout.action_item);
			holder = new ImageCheckHolder();
			holder.iconView = (ImageView) view
					.findViewById(R.id.item_icon);
			holder.titleView = (TextView) view
					.findViewById(R.id.item_name);
			holder.summaryView = (TextView) view
					.findViewById(R.id.item_summary);
			holder.detailView = (TextView) view
					.findViewById(R.id.item_detail);
			holder.extraView = (TextView) view
					.findViewById(R.id.item_extra);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.check_box);
			holder.divider = view.findViewById(R.id.item_divider);
			// enabled is cleared only when a new row is inflated, so the divider check at the end
			// hides the divider for that item.
			item.enabled = false;
			view.setTag(holder);
		}

		String displayName;
		// The three bars are looked up on every bind rather than cached in the holder. Each bind
		// attaches new listeners carrying this item's kind, title and label, so a recycled row
		// acts on its current item.
		LinearLayout actionBar = (LinearLayout) view.findViewById(R.id.black_bar);
		actionBar.setClickable(true);
		ImageView iconView2 = (ImageView) actionBar
				.findViewById(R.id.icon);
		TextView actionText = (TextView) actionBar.findViewById(R.id.bar_text);
		iconView2.setImageResource(R.drawable.ic_black_list);
		actionText.setText(R.string.add_to_black_list);
		actionBar.setOnClickListener(new BlackBarClickListener(this, item.kind, item.title,
				item.label));
		LinearLayout whitebarLayout = (LinearLayout) view.findViewById(R.id.white_bar);
		whitebarLayout.setClickable(true);
		ImageView iconView3 = (ImageView) whitebarLayout
				.findViewById(R.id.icon);
		TextView actionText2 = (TextView) whitebarLayout
				.findViewById(R.id.bar_text);
		iconView3.setImageResource(R.drawable.ic_white_list);
		actionText2.setText(R.string.add_to_white_list);
		whitebarLayout.setOnClickListener(new WhiteBarClickListener(this, item.kind, item.title,
				item.label));
		LinearLayout contactbar = (LinearLayout) view.findViewById(R.id.contact_bar);
		contactbar.setClickable(true);
		ImageView iconView4 = (ImageView) contactbar
				.findViewById(R.id.icon);
		TextView actionText3 = (TextView) contactbar
				.findViewById(R.id.bar_text);
		iconView4.setImageResource(R.drawable.ic_contact);
		actionText3.setText(R.string.contact);
		contactbar.setOnClickListener(new PhoneActionClickListener(this, item));
		holder.iconView.setVisibility(View.GONE);
		// Falls back to the number when label is null or empty; for example, label "" shows
		// getNumber().
		if (item.label != null && item.label.length() > 0)
			displayName = item.label;
		else
			displayName = item.getNumber();
		holder.titleView.setText(displayName);
		holder.summaryView.setText(item.getSummary());
		holder.detailView.setText(item.getDetail());
		// Only status 1 shows the status text. Any other value sets an empty string, so a recycled
		// row does not keep the previous text.
		holder.extraView.setText(item.status == 1 ? context.getString(R.string.status_label) : "");
		holder.checkBox.setVisibility(item.checkVisible ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(item.checked);
		// A new listener per bind ties the check box to the item now shown in this row.
		holder.checkBox.setOnClickListener(new ItemCheckClickListener(this, item));
		if (item.enabled)
			holder.divider.setVisibility(View.VISIBLE);
		else
			holder.divider.setVisibility(View.GONE);
		return view;
	}

	@Override
	public final boolean hasPadding() {
		return true;
	}
}
