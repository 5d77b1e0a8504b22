/*
 * Expandable list of the private call log, loaded from the shared PrivateSpaceDatabase into items
 * (group rows) and groups (each group's child rows). A long press opens a menu whose actions
 * delete the record or export the contact, each keeping the group and child positions read from
 * the row's tags. PrivateCallReceiver sets refreshPending and restarts loading on refresh or
 * missed-call broadcasts; fetchData forwards that flag to the loader and then clears it. Each
 * refresh builds a fresh adapter over the two lists.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;

import com.alvinix.ActionCallback;
import com.alvinix.pim.privatespace.PrivateContactManager;
import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.CallLogExpandableAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.DatedItem;
import com.alvinix.pimsecure_lib.item.DurationItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceProgressDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseExpandableListView;

import java.util.ArrayList;
import java.util.List;

public final class PrivateCallView extends BaseExpandableListView implements
		ActionCallback {
	private PrivateCallReceiver receiver;

	/**
	 * Set by PrivateCallReceiver before it reloads; read and cleared by fetchData.
	 */
	protected boolean refreshPending = false;

	// call recods' groups
	List<ListItem> items = new ArrayList<ListItem>();

	// call records' children
	List<List<ListItem>> groups = new ArrayList<List<ListItem>>();

	PrivateSpaceDatabase callManager;

	public PrivateCallView(BaseUIActivity activity) {
		super(activity);
		callManager = PrivateSpaceDatabase.getInstance();
	}

	@Override
	protected final void fetchData() {
		AppLog.AppLogger.debug("PrivateCallView", "fetchDataInNewThread()");
		// Loading fills items and groups under the view's lock; the flag is cleared after the lock
		// is released.
		synchronized (this) {
			callManager.loadPrivateCallLog(items, groups, refreshPending);
		}
		refreshPending = false;
	}

	@Override
	protected final BaseExpandableListAdapter createAdapter() {
		// A new adapter is set each time this runs, and onMessageRefresh2 relies on that to show
		// reloaded data.
		List<GroupedListModel> items2 = new ArrayList<GroupedListModel>();
		items2.add(new GroupedListModel(items, 1));
		List<GroupedListModel> groups2 = new ArrayList<GroupedListModel>();
		groups2.add(new GroupedListModel(groups));
		CallLogExpandableAdapter adapter = new CallLogExpandableAdapter(activity,
				items2, groups2);
		setAdapter(adapter);
		return adapter;
	}

	@Override
	public final boolean canClose() {
		return true;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu) {

	}

	@Override
	public final void logOut() {
		super.logOut();
		activity.unregisterReceiver(receiver);
	}

	@Override
	protected final void onItemLongClick(AdapterView<?> parent, View view,
			int pos, long id) {
		super.onItemLongClick(parent, view, pos, id);
		// The row's tags give its group and child position; the menu listeners treat a child
		// position of -1 as a group row.
		int dataType = (Integer) view.getTag(R.id.tag_group_position);
		int group = (Integer) view.getTag(R.id.tag_child_position);
		TextItem deleteCall = new TextItem(activity.getResources().getString(
				R.string.deleteCall), new DeleteCallListener(this, dataType, group));
		TextItem callOptions = new TextItem(activity.getResources().getString(
				R.string.callOptions), new CallOptionsListener(this, dataType, group));
		ArrayList<ListItem> items2 = new ArrayList<ListItem>();
		items2.add(deleteCall);
		items2.add(callOptions);
		ListDialog dlg = new ListDialog(activity);
		dlg.setTitle(R.string.itemMenuTitle);
		dlg.setItems(items2);
		dlg.show();

	}

	@Override
	public final void onMessageRefresh2() {
		// A new adapter is built and set here, instead of the old one being notified.
		CallLogExpandableAdapter ad = (CallLogExpandableAdapter) createAdapter();
		ad.notifyDataSetChanged();
		super.onMessageRefresh2();
	}

	@Override
	public final void onMenuItemSelected(MenuItem item) {

	}

	@Override
	public final void onStart() {
		super.onStart();
		// The empty-state text and picture depend on the lists as they stand when onStart runs.
		if (items.size() <= 0) {
			setEmptyText(R.string.noPrivateCalls);
			setRetryBackground(R.drawable.noPrivateCallsImage);
		} else {
			hideEmptyView();
		}
		Intent intent = new Intent("com.alvinix.action.Read_Missed_Private_Call");
		activity.sendBroadcast(intent);
		// The receiver is made once and reused, and each onStart registers it for both actions.
		if (receiver == null) {
			receiver = new PrivateCallReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter(
				"com.alvinix.action.PRIVATE_CALL_LOG_REFRESH");
		IntentFilter intentFilter1 = new IntentFilter(
				"com.alvinix.action.Missed_Private_Call");
		// Priority 1000 lets this receiver see ordered missed-call broadcasts early, and
		// PrivateCallReceiver aborts them there.
		intentFilter1.setPriority(1000);
		activity.registerReceiver(receiver, intentFilter);
		activity.registerReceiver(receiver, intentFilter1);
	}

	@Override
	public final void onStart2() {
		startLoading();
	}

	@Override
	public final void onRetry() {

	}

	@Override
	protected final int getDataCount() {
		// A null list counts as zero rows.
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	/**
	 * Exports the contact of the chosen call behind a progress dialog handed to the export. For a
	 * child row, its DurationItem's order goes to exportAllContacts; for a group row (child -1),
	 * its DatedItem's path goes to exportContact. Both calls also pass refreshHandler and this
	 * view.
	 */
	protected final void showDeleteDialog(int dataType, int group) {
		PreferenceProgressDialog dialog = new PreferenceProgressDialog(activity);
		dialog.setMessage(activity.getString(R.string.progressMessage));
		dialog.show();
		if (group != -1) {
			DurationItem item = (DurationItem) groups.get(dataType).get(group);
			PrivateContactManager manager = new PrivateContactManager(activity);
			manager.exportAllContacts(refreshHandler, item.order, this, dialog);
		} else {
			DatedItem item = (DatedItem) items.get(dataType);
			PrivateContactManager manager = new PrivateContactManager(activity);
			manager.exportContact(refreshHandler, item.path, this, dialog);
		}
	}
}
