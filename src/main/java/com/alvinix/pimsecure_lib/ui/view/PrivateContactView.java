/*
 * List of private contacts loaded from the shared PrivateSpaceDatabase through a
 * PrivateContactManager built on it. A tap opens the edit dialog, a long press opens a menu of
 * call, delete and block actions, and the empty-state retry area or a view click opens the add
 * menu. The add and edit dialogs hand their input to ConfirmNewContactListener or
 * EditContactListener, which write through contactOperator and reload the list. A
 * PrivateRefreshReceiver is registered while the view is started and removed in logOut; refreshes
 * push the reloaded items into the existing pinned adapter.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alvinix.pim.privatespace.ContactPickerListener;
import com.alvinix.pim.privatespace.ManualInputListener;
import com.alvinix.pim.privatespace.PrivateContactManager;
import com.alvinix.pim.privatespace.PrivateContactPickerListener;
import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.SelectableListAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.service.PrivateRefreshReceiver;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;
import com.alvinix.pimsecure_lib.uilib.view.ExtendedPasswordDialogView;

import java.util.ArrayList;
import java.util.List;

public final class PrivateContactView extends BaseListView
{
	/**
	 * Set by onDestroy and cleared by onResume2 after it reloads, so a resume that follows
	 * onDestroy refreshes the list once.
	 */
	private boolean paused;

    private ExtendedPasswordDialogView contactDialog;

    /**
     * Log tag that the listener classes of this package also use.
     */
    String logTag2;

    PrivateSpaceDatabase callManager;

    /**
     * Shared with the listener classes, which add, update, look up and import contacts through it.
     */
    protected PrivateContactManager contactOperator;

    private BroadcastReceiver refreshReceiver;

    /**
     * The add menu and the long-press menu; each is kept so that a still-open copy can be
     * dismissed before a new one is shown.
     */
    private ListDialog actionMenu;

    private ListDialog itemMenu;

    private Resources resources;

    public PrivateContactView(BaseUIActivity activity)
	{
		super(activity);
		paused = false;
		logTag2 = "PrivateContactView";
		callManager = PrivateSpaceDatabase.getInstance();
		contactOperator = new PrivateContactManager(callManager, activity);
		resources = activity.getResources();
	}

	@Override
	protected final void fetchData()
	{
		// Contacts load into items under the view's lock, as in PrivateCallView.
		synchronized (this)
		{
			callManager.loadPrivateContacts(items);
		}
	}

    /**
     * Wraps items as the single section model, used both when the adapter is built and when it is
     * refreshed.
     */
    private List<GroupedListModel> createItems()
    {
    	List<GroupedListModel> list = new ArrayList<GroupedListModel>();
    	list.add(new GroupedListModel(items, 1));
    	return list;
    }

    @Override
    public final void onRefresh()
    {
    	super.onRefresh();
    }

    @Override
    public final BaseAdapter createAdapter()
	{
    	List<GroupedListModel> list = createItems();
		// Row taps inside the adapter go to DialContactListener, which finds the row by the view's
		// tag.
		SelectableListAdapter callAdapter = new SelectableListAdapter(
				activity, list, callManager,
				new DialContactListener(this));
		setAdapter(callAdapter);
		return callAdapter;
	}

    @Override
    public final boolean canClose()
	{
		return false;
	}

    @Override
    public final void onCreateContextMenu(ContextMenu menu)
    {
    }

    @Override
    public final boolean onPrepareMenu(Menu menu)
	{
		// Both entries share id 1, so onMenuItemSelected takes its case 1 branch for either one.
		menu.add(Menu.NONE, 1, 0, "Setting");
		menu.add(Menu.NONE, 1, 0, "Help");
		return false;
	}

    @Override
    public final void onViewClicked(View v)
	{
		showAddMenu();
	}

    @Override
    public final void onRetry()
	{
		showAddMenu();
	}

    @Override
    public final void onItemClick(View view, int pos)
	{
		// The row's value and key fill the first two arguments of showContactDialog; a non-null
		// first argument selects the edit flow.
		KeyValueItem item = (KeyValueItem) items.get(pos);
		AppLog.AppLogger.debug(logTag2, "number:" + item.value + "name" + item.key);
		showContactDialog(R.string.editContactTitle, item.value, item.key, false);
	}

	@Override
	protected final void onItemLongClick(AdapterView<?> parent, View view,
			int pos, long id) {
		super.onItemLongClick(parent, view, pos, id);
		KeyValueItem item = (KeyValueItem) items.get(pos);
		TextItem callItem = new TextItem(resources
				.getString(R.string.callContact), new ContactCallListener(
						this, item));
		TextItem deleteItem = new TextItem(resources
				.getString(R.string.deleteContact), new ContactDeleteListener(
						this, item));
		TextItem blockItem = new TextItem(resources
				.getString(R.string.blockContact), new ContactBlockListener(
						this, item));
		ArrayList<ListItem> items2 = new ArrayList<ListItem>();
		items2.add(callItem);
		items2.add(deleteItem);
		items2.add(blockItem);
		// Only one item menu is shown at a time: an open one is dismissed before being replaced.
		if (itemMenu != null && itemMenu.isShowing()){
			itemMenu.dismiss();
		}
		itemMenu = new ListDialog(activity);
		itemMenu.setTitle(R.string.itemMenuTitle);
		itemMenu.setItems(items2);
		itemMenu.show();
	}

    @Override
	public final void onMessageRefresh3()
	{
		// The existing pinned adapter gets a fresh section list instead of being rebuilt, and
		// disableRefresh runs before the base handler.
		PinnedHeaderBaseAdapter absListAdapter = getPinnedAdapter();
		absListAdapter.setItems(createItems());
		absListAdapter.notifyDataSetChanged();
		disableRefresh();
		super.onMessageRefresh3();
	}

    @Override
    public final void onMenuItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 1:
				AppLog.AppLogger.debug(logTag2, "title1 clicked," + item.getTitle());
				break;
            default:
                break;
		}
		AppLog.AppLogger.debug(logTag2, "not title1 clicked, " + item.getTitle());
		super.onMenuItemSelected(item);
	}

	@Override
	public final void onDestroy()
	{
		// This only marks the view; the reload waits for the next onResume2.
		paused = true;
		AppLog.AppLogger.debug(logTag2, "onPause()");
	}

    @Override
    public final boolean onCreateMenu(Menu menu)
	{
		return false;
	}

    @Override
    public final void onResume2()
	{
		super.onResume2();
		if (paused)
		{
			startLoading();
			paused = false;
		}
		AppLog.AppLogger.info(logTag2, "onResume()");
	}

    @Override
    public final void onStart()
    {
		super.onStart();
		if (items.size() <= 0)
		{
			setEmptyText(R.string.noPrivateContacts);
		} else
		{
			hideEmptyView();
		}
		// A null receiver field means none is registered; logOut sets it back to null, so a later
		// onStart registers a fresh receiver.
		if (refreshReceiver == null)
		{
			refreshReceiver = new PrivateRefreshReceiver(this);
			IntentFilter intentFilter = new IntentFilter("com.alvinix.action.PRIVATE_CONTACT_REFRESH");
			// Registered once and unregistered in logOut.
			activity.registerReceiver(refreshReceiver, intentFilter);
		}
    }

    @Override
    public final void logOut()
    {
 	   super.logOut();
 	   if (refreshReceiver != null)
 	   {
 		   activity.unregisterReceiver(refreshReceiver);
 		   refreshReceiver = null;
 	   }
    }

    @Override
    public final int getViewMode() {
            // Mode 1: an empty list shows the retry area, whose click (onRetry) opens the add menu.
            return 1;
    }

    private void showAddMenu()
	{
		// The three add routes: manual entry through this view, and two listeners given only the
		// activity.
		TextItem manualInputItem = new TextItem(
				resources.getString(R.string.manualInput), new ManualInputListener(this));
		TextItem importContactItem = new TextItem(
				resources.getString(R.string.importContact), new PrivateContactPickerListener(activity));
		TextItem addPrivateContactsItem = new TextItem(
				resources.getString(R.string.addPrivateContacts), new ContactPickerListener(activity));
		ArrayList<ListItem> list = new ArrayList<ListItem>();
		list.add(manualInputItem);
		list.add(importContactItem);
		list.add(addPrivateContactsItem);
		// As with the item menu, an open add menu is closed before a new one replaces it.
		if (actionMenu != null && actionMenu.isShowing()){
			actionMenu.dismiss();
		}
		actionMenu = new ListDialog(activity);
		actionMenu.setTitle(R.string.addContactMenuTitle);
		actionMenu.setItems(list);
		actionMenu.show();
	}

    public final void showContactDialog(int titleResid, String name, String number,
    		boolean frombackup)
    {
    	// A new dialog is built on every call and kept in contactDialog, replacing any earlier
    	// one.
    	contactDialog = new ExtendedPasswordDialogView(activity);
		contactDialog.setTitle(titleResid);
		DoubleTextInputItem params = new DoubleTextInputItem(name, number,
				activity.getString(R.string.contactNumberHint), R.string.contactNumberHint, null);
		// The first row holds the number (the listeners read it from there), the second the name;
		// the item's number labels (and so shows) the second row.
		params.number = R.string.contactNameHint;
		if (frombackup)
		{
			params.hint = activity.getString(R.string.fromBackupHint);
			params.text = activity.getString(R.string.fromBackupText);
		}
		contactDialog.bind(params);
		contactDialog.show();
		// Buttons are set after show. A non-null name means an edit, whose listener keeps that
		// name as the original value to compare the new number with; a null name means a new
		// contact.
		if (name != null)
		{
			contactDialog.setPositiveButton(R.string.save , new EditContactListener(this, name, contactDialog),
					31);
		} else
		{
			contactDialog.setPositiveButton(R.string.save , new ConfirmNewContactListener(this, contactDialog),
					31);
		}
		contactDialog.setNeutralButton(R.string.cancel, new DialogDismissListener(this, contactDialog));
    }
}
