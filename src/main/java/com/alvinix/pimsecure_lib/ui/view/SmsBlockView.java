/*
 * Screen listing blocked SMS stored through FilterDao, with a selection mode for deleting chosen
 * entries. fetchData reads querySmsBlock rows into RuleItems, each labelled with its sender's
 * black-list name. onMessageRefresh3 regroups those items into the adapter, sets the activity
 * title to the blocked count and clears the refresh state. refreshHandler3 reloads on message 100,
 * which the block receiver and the delete actions send; the handler is also given to the adapter.
 * onStart registers readReceiver and, 3 seconds later, broadcasts set_allsms_read so all entries
 * get marked read.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alvinix.ActivityCallback;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.RuleListAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.item.RuleItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.ui.activity.SMSBlockModelSetActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class SmsBlockView extends BaseListView implements
		ActivityCallback {
	/**
	 * Package-visible so the helper receivers and listeners can open FilterDao on it; parts of
	 * this file and BlockSmsReceiver cast it to FilterActivity.
	 */
	BaseUIActivity activity11;
	/**
	 * Turned on by menu_select and never turned off in this file; it sets each item's checkable
	 * flag on fetch and chooses which options menu is inflated.
	 */
	private boolean selectionMode = false;

	public SmsBlockView(BaseUIActivity activity) {
		super(activity);
		this.activity11 = activity;
	}

	/**
	 * Registered in onRefresh and unregistered in onStop, so those calls must alternate; Android
	 * throws IllegalArgumentException when unregistering a receiver that is not registered.
	 */
	private BroadcastReceiver blockReceiver = new BlockSmsReceiver(this);

	@Override
	public void onRefresh() {
		super.onRefresh();
		IntentFilter filter = new IntentFilter(
				"com.alvinix.action.Block_SMS_Receive");
		context.registerReceiver(blockReceiver, filter);
		// A fresh listener is set on each refresh, replacing the previous one.
		listView.setOnItemClickListener(new SmsItemClickListener(this));
	}

	public void onStop() {
		super.onStop();
		context.unregisterReceiver(blockReceiver);
	}

	@Override
	public void onMessageRefresh3() {
		super.onMessageRefresh3();
		FilterDao d = new FilterDao(activity11);
		d.open();
		int count = d.countSmsBlock(true);
		d.close();

		// The count from countSmsBlock(true) fills the format placeholder; for example, 3 inserts
		// 3 into the sms_block_count_title text.
		String title = String.format(activity11.getString(R.string.sms_block_count_title),
				count);
		((FilterActivity) activity11).updateTitle(title);
		PinnedHeaderBaseAdapter p = getPinnedAdapter();
		p.setItems(buildItems());
		p.notifyDataSetChanged();
		disableRefresh();
		// On API 19 and later, this notice toast is shown on every refresh, not once.
		if (ComodoPimApplication.sdkVersion >= 19) { // >= 4.4
			ToastManager.show(activity11.getString(R.string.kitkat_notice));
		}
	}

	@Override
	protected void fetchData() {
		// Clearing first makes a reload replace the list instead of appending duplicate rows.
		items.clear();
		FilterDao d = new FilterDao(activity11);
		d.open();
		Cursor rs = d.querySmsBlock();
		// An empty cursor leaves items empty, and the cursor is still closed below.
		if (rs.moveToFirst()) {
			while (!rs.isAfterLast()) {
				int id = rs.getInt(rs.getColumnIndex("_id"));
				int isRead = rs.getInt(rs.getColumnIndex("isread"));
				String sender = rs.getString(rs.getColumnIndex("sender"));
				String content = rs.getString(rs.getColumnIndex("content"));
				String blockTime = rs.getString(rs.getColumnIndex("blocktime"));
				RuleItem item = new RuleItem(id, isRead, sender, content,
						blockTime);
				// Each row does a black-list lookup by sender; senders with no match get an empty
				// label.
				CodedItem c = d.findBlackByNumber(sender);
				item.label = c != null ? c.name : "";
				// Checkability is fixed at load time, which is why menu_select reloads after
				// turning selection mode on.
				item.checkable = selectionMode;
				items.add(item);
				rs.moveToNext();
			}
		}
		rs.close();
		d.close();
	}

	private List<GroupedListModel> buildItems() {
		List<GroupedListModel> groups = new ArrayList<GroupedListModel>();
		// The group wraps the live items list, so later changes to items show after a notify.
		groups.add(new GroupedListModel(items, 1));
		return groups;
	}

	@Override
	public BaseAdapter createAdapter() {
		List<GroupedListModel> rows = buildItems();
		RuleListAdapter adapter = new RuleListAdapter(context, rows);
		// The adapter gets the same handler, so it can post messages into this view's refresh
		// path.
		adapter.handler = refreshHandler3;
		setAdapter(adapter);
		return adapter;
	}

	@Override
	public void onViewClicked(View v) {
		Intent intent = new Intent(activity11, SMSBlockModelSetActivity.class);
		activity11.startActivity(intent);
	}

	/**
	 * Created with the view; the receivers, listeners and delayed task all reach it through the
	 * owner.
	 */
	Handler refreshHandler3 = new RefreshHandler3(this);

	@Override
	public void onCreateContextMenu(ContextMenu menu) {
	}

	@Override
	public boolean onPrepareMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean canClose() {
		return false;
	}

	@Override
	public int getViewMode() {
		return 4;
	}

	@Override
	public void onItemClick(View view, int position) {
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// Reloads so every item becomes checkable, then redraws.
		if (id == R.id.menu_select) {
			selectionMode = true;
			fetchData();
			onMessageRefresh3();
		} else if (id == R.id.menu_delete_all) {
			// Deleting everything goes through a confirmation dialog; ConfirmDeleteListener does
			// the deletes and the reload.
			final BaseDialog bd = new BaseDialog(activity11);
			bd.setTitle(R.string.delete_all_title);
			bd.setMessage(activity11.getString(R.string.delete_all_message));
			bd.setPositiveButton(R.string.confirm, new ConfirmDeleteListener(
					this, bd), 31);
			bd.setNeutralButton(R.string.cancel, new CancelDialogListener(
					this, bd));
			bd.show();
		} else if (id == R.id.menu_delete_selected) {
			FilterDao d = new FilterDao(activity11);
			d.open();
			int checked = 0;
			// Deletes only checked rows and counts them; for example, 2 of 5 checked deletes 2
			// rows and triggers a reload.
			for (int i = 0; i < items.size(); i++) {
				RuleItem ri = (RuleItem) items.get(i);
				if (ri.checked) {
					d.deleteSmsBlock(ri.id);
					checked++;
				}
			}
			d.close();
			// With nothing checked, the database is untouched and no reload is sent; only a toast
			// is shown.
			if (checked == 0) {
				Toast.makeText(activity11, R.string.no_item_selected,
						Toast.LENGTH_LONG).show();
			} else {
				Message msg = new Message();
				msg.what = 100;
				refreshHandler3.sendMessage(msg);
			}
		} else if (id == R.id.menu_select_all) {
			for (int i = 0; i < items.size(); i++) {
				RuleItem ri = (RuleItem) items.get(i);
				ri.checked = true;
			}
			// Selecting all only changes in-memory flags and redraws; nothing is written to the
			// database.
			getPinnedAdapter()
					.notifyDataSetChanged();
		} else if (id == R.id.menu_deselect_all) {
			for (int i = 0; i < items.size(); i++) {
				RuleItem ri = (RuleItem) items.get(i);
				ri.checked = false;
			}
			getPinnedAdapter()
					.notifyDataSetChanged();
		} else if (id == R.id.menu_help) {
			Toast.makeText(activity11, "help", Toast.LENGTH_LONG).show();
		} else {
			// Any other menu id is only logged.
			AppLog.AppLogger
					.log("SmsBlockView", "Help, " + item.getTitle());
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every call; with an empty list it stays empty, so no actions are
		// offered.
		menu.clear();
		MenuInflater inflater = activity11.getMenuInflater();
		if (items.size() != 0) {
			if (selectionMode) {
				inflater.inflate(R.menu.sms_block_selection_menu, menu);
				// Any unchecked item clears the flag; for example, 3 items with 1 unchecked keep
				// select-all and drop deselect-all.
				boolean allSelected = true;
				for (int i = 0; i < items.size(); i++) {
					RuleItem ri = (RuleItem) items.get(i);
					if (!ri.checked) {
						allSelected = false;
					}
				}
				if (allSelected) {
					menu.removeItem(R.id.menu_select_all);
				} else {
					menu.removeItem(R.id.menu_deselect_all);
				}
			} else
				inflater.inflate(R.menu.sms_block_menu, menu);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter(
				"com.alvinix.pimsecure_lib.set_allsms_read");
		context.registerReceiver(readReceiver, filter);

		// Posted on refreshHandler3 with a 3000 ms delay, so the read-marking broadcast comes
		// after readReceiver was registered above.
		refreshHandler3.postDelayed(new BroadcastAllReadTask(this),
				3000);
	}

	/**
	 * Registered in onStart and unregistered in onPause, so each start must be matched by a pause
	 * before the next start.
	 */
	private BroadcastReceiver readReceiver = new AllSmsReadReceiver(this);

	@Override
	public void onPause() {
		super.onPause();
		context.unregisterReceiver(readReceiver);
	}
}
