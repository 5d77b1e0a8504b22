/*
 * Shows the blocked-call log as a single-group pinned-header list and lets the user select and
 * delete entries. fetchData reads the rows through FilterDao into the inherited items list.
 * onMessageRefresh3 then rebuilds the adapter from that list and sets the host FilterActivity's
 * title to the blocked-call count, so fetchData must run first. UpdateHandler runs the two in that
 * order on message 100, which the delete paths and the refresh broadcast send. A second receiver,
 * registered in onStart, marks every call read when its broadcast arrives, and onStart itself
 * sends that broadcast three seconds later.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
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
import com.alvinix.pimsecure_lib.adapter.ActionListAdapter2;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.item.LabeledItem;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class CallBlockView extends BaseListView implements ActivityCallback
{
	/**
	 * When true, fetchData shows a checkbox on every row and onPrepareOptionsMenu inflates the
	 * edit menu; the edit menu item is what sets it.
	 */
	private boolean editMode = false;
	
	/**
	 * Registered in onRefresh and unregistered in onStop, so onRefresh has to have run before
	 * onStop or unregisterReceiver throws IllegalArgumentException.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
	
	/**
	 * Created while the view is constructed, so its messages run on that thread's looper; the
	 * receivers, the delete paths and the delete-all listener reload the list by sending it what =
	 * 100.
	 */
	Handler handler = new UpdateHandler(this);
	
	private BroadcastReceiver readAllReceiver;
	
	/**
	 * Tracks whether readAllReceiver is registered, so that whichever of onStop and logOut runs
	 * second skips a second unregister.
	 */
	private boolean readAllRegistered = false;
	
	/**
	 * Holds the constructor argument with its BaseUIActivity type; the helper classes reach the
	 * DAO and strings through it.
	 */
	BaseUIActivity activity5;

	public CallBlockView(BaseUIActivity activity)
	{
		super(activity);
		readAllReceiver = new ReadAllReceiver(this);
		
		activity5 = activity;
	}
	
	@Override
	public final void onRefresh()
	{
		super.onRefresh();
		IntentFilter filter = new IntentFilter("com.alvinix.action.PRIVATE_CALL_LOG_REFRESH");
		activity.registerReceiver(refreshReceiver, filter);
		listView.setOnItemClickListener(new CallItemClickListener(this));
	}
	
	@Override
	public final void onStop()
	{
		super.onStop();
		activity.unregisterReceiver(refreshReceiver);
		if (readAllRegistered)
		{
			activity.unregisterReceiver(readAllReceiver);
			readAllRegistered = false;
		}
	}
	
	@Override
	public final boolean canClose()
	{
		return false;
	}
	
	@Override
	public final int getViewMode()
	{
		return 4;
	}
	
	@Override
	public final void onMessageRefresh3()
	{
		super.onMessageRefresh3();
		FilterDao dao = new FilterDao(activity5);
		dao.open();
		// The count is taken before markAllCallRead runs, so any filtering on the read flag that
		// countCallBlock applies sees the state from before this refresh.
		int calls = dao.countCallBlock(true);
		dao.markAllCallRead();
		dao.close();
		
		String tabTitle = String.format(activity5.getString(R.string.blocked_calls_count), calls);
		((FilterActivity) activity5).setTitleText(tabTitle);
		// Rebuilds the groups from items as they stand, so callers fill items with fetchData
		// first.
		PinnedHeaderBaseAdapter adapter = getPinnedAdapter();
		adapter.setItems(createItems());
		adapter.notifyDataSetChanged();
		disableRefresh();
	}

	@Override
	protected final void fetchData()
	{
		// items is emptied before the query, so a cursor with no rows leaves an empty list rather
		// than stale rows.
		items.clear();
		FilterDao dao = new FilterDao(activity5);
		dao.open();
		Cursor c = dao.queryCallBlock();
		if (c.moveToFirst())
		{
			while (!c.isAfterLast())
			{
				String sender = c.getString(c.getColumnIndex("sender"));
				LabeledItem item = new LabeledItem
				(
					c.getInt(c.getColumnIndex("_id")),
					c.getInt(c.getColumnIndex("isread")),
					sender,
					c.getString(c.getColumnIndex("blocktime")),
					c.getInt(c.getColumnIndex("type"))
				);
				// Each row gets the name of the matching blacklist entry as its label, or an empty
				// label when findBlackByNumber returns null.
				CodedItem codedItem = dao.findBlackByNumber(sender);
				item.label = codedItem != null ? codedItem.name : "";
				item.checkVisible = editMode;
				items.add(item);
				c.moveToNext();
			}
		}
		c.close();
		dao.close();
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu)
	{
	}
	
	@Override
	public final boolean onCreateMenu(Menu menu)
	{
		return false;
	}
	
	private List<GroupedListModel> createItems()
	{
		List<GroupedListModel> groupList = new ArrayList<GroupedListModel>();
		// All rows go into one group; the list has no further grouping.
		GroupedListModel model = new GroupedListModel(items, 1);
		groupList.add(model);
		return groupList;
	}
	
	@Override
	public final BaseAdapter createAdapter()
	{
		List<GroupedListModel> groupList = createItems();
		ActionListAdapter2 adapter = new ActionListAdapter2(activity, groupList);
		// The adapter is handed this view's handler, the same one UpdateHandler serves.
		adapter.handler = handler;
		setAdapter(adapter);
		return adapter;
	}

	@Override
	public final void onViewClicked(View view)
	{
	}
	
	@Override
	public final void onItemClick(View view, int position)
	{
	}
	
	@Override
	public final void onRetry()
	{
	}

	@Override
	public final boolean onPrepareMenu(Menu menu)
	{
		return false;
	}
	
	@Override
	public final void onMenuItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.menu_edit)
		{
			// Entering edit mode reloads the rows so each one picks up checkVisible, then rebuilds
			// the adapter.
			editMode = true;
			fetchData();
			onMessageRefresh3();
		}
		else if (id == R.id.menu_delete_all)
		{
			BaseDialog dialog = new BaseDialog(activity5);
			dialog.setTitle(R.string.delete_all_title);
			dialog.setMessage(activity5.getString(R.string.delete_all_message));
			// Confirming deletes every loaded row through CallDeleteConfirmListener; cancelling
			// only dismisses the dialog.
			dialog.setPositiveButton(R.string.delete_all_confirm, new CallDeleteConfirmListener(this, dialog), 31);
			dialog.setNeutralButton(R.string.delete_all_cancel, new CallCancelListener(this, dialog));
			dialog.show();
		}
		else if (id == R.id.menu_delete_selected)
		{
			int deleted = 0;
			FilterDao dao = new FilterDao(activity5);
			dao.open();
			// Deletes each checked row by its kind and counts them, all inside one open DAO
			// session; unchecked rows are left alone.
			for (int i = 0; i < items.size(); i++)
			{
				LabeledItem row = (LabeledItem) items.get(i);
				if (row.checked)
				{
					dao.deleteCallBlock(row.kind);
					deleted++;
				}
			}
			dao.close();
			
			// With nothing checked the user is told so and no reload is sent; otherwise message
			// 100 reloads the list and title.
			if (deleted == 0)
			{
				Toast.makeText(activity5, R.string.no_item_selected, Toast.LENGTH_LONG).show();
			}
			else
			{
				Message message = new Message();
            	message.what = 100;
            	handler.sendMessage(message);
			}
		}
		else if (id == R.id.menu_select_all)
		{
			for (int i = 0; i < items.size(); i++)
			{
				((LabeledItem) items.get(i)).checked = true;
			}
			// Only the check flags change, so the adapter is notified without reloading from the
			// database.
			getPinnedAdapter().notifyDataSetChanged();
		}
		else if (id == R.id.menu_unselect_all)
		{
			for (int i = 0; i < items.size(); i++)
			{
				((LabeledItem) items.get(i)).checked = false;
			}
			getPinnedAdapter().notifyDataSetChanged();
		}
		else if (id == R.id.menu_help)
		{
			Toast.makeText(activity5, "help", Toast.LENGTH_LONG).show();
		}
		else
		{
			AppLog.AppLogger.debug("CallBlockView", "Help, " + item.getTitle());
		}
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu)
	{
		menu.clear();
		MenuInflater inflater = activity5.getMenuInflater();
		// An empty list gets an empty menu, since the menu was cleared above.
		if (items.size() != 0)
		{
			if (editMode)
			{
				inflater.inflate(R.menu.call_block_edit, menu);
				// Edit mode shows only one of select all and unselect all: with 3 rows all
				// checked, select all is removed; with 2 of 3 checked, or none, unselect all is
				// removed.
				boolean allMarked = true;
				for (int i = 0; i < items.size(); i++)
				{
					if (!((LabeledItem) items.get(i)).checked)
					{
						allMarked = false;
						break;
					}
				}
				if (allMarked)
				{
					menu.removeItem(R.id.menu_select_all);
				}
				else
				{
					menu.removeItem(R.id.menu_unselect_all);
				}
			}
			else
			{
				inflater.inflate(R.menu.call_block, menu);
			}
		}
	}
	
    @Override
    public final void onStart()
    {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.alvinix.pimsecure_lib.set_allcalls_read");
        activity.registerReceiver(readAllReceiver, filter);
        readAllRegistered = true;
        // About three seconds after start, the view broadcasts the action readAllReceiver listens
        // for, so the calls are marked read if the receiver is still registered by then.
        handler.postDelayed(new SendReadBroadcastRunnable(this), 3 * 1000L);
    }
    
    @Override
    public final void logOut()
    {
    	super.logOut();
    	// readAllReceiver is unregistered on logOut and on onStop, whichever comes first.
    	if (readAllRegistered)
    	{
    		activity.unregisterReceiver(readAllReceiver);
    		readAllRegistered = false;
    	}
    }
}
