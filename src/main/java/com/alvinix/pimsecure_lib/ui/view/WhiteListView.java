/*
 * Shows the white-listed numbers stored through FilterDao as a list and offers dialogs to add,
 * edit, delete, call or text them. fetchData copies every white row into items as CodedItems, and
 * the adapter is fed a single group built from items. The listener classes in this package read
 * items by list position, write through their own FilterDao, and then call fetchData followed by
 * onMessageRefresh. The add dialog also raises reloadPending so that onResume2 reloads later. The
 * title shows the database's white count, so the host activity must be a FilterActivity.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.ActivityCallback;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.ButtonItemAdapter;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the white-listed numbers from the filter database. fetchData fills items and
 * onMessageRefresh3 pushes items to the adapter and the title, so after each database write both run
 * in that order.
 */
public final class WhiteListView extends BaseListView implements ActivityCallback {
	
	/**
	 * This is the host activity; the dialogs, the DAOs and the intents all use it, and
	 * onMessageRefresh3 casts it to FilterActivity.
	 */
	BaseUIActivity uiActivity;
	/**
	 * Set when the database may change while the view is away. onResume2 reloads once and then
	 * clears it.
	 */
	boolean reloadPending;
	/**
	 * The handler is created with the view, so it handles messages on the looper of the thread
	 * that built the view; createAdapter hands it to the adapter.
	 */
	private Handler refreshHandler = new WhiteListHandler(this);
	
	public WhiteListView(BaseUIActivity activity) {
		super(activity);
		this.uiActivity = activity;
	}
	
	/**
	 * Static helper for the listener classes. The reload itself waits for onResume2.
	 */
	static void markReloadPending(WhiteListView whiteListView) {
		whiteListView.reloadPending = true;
	}
	
	/**
	 * Loads the white row by its id and opens a prefilled edit dialog whose Save button goes to
	 * EditEntryClickListener with the same id.
	 */
	static void showEditEntryDialog(WhiteListView whiteListView, int entryId) {
		// load entry from database
		FilterDao filterDao = new FilterDao(whiteListView.uiActivity);
		filterDao.open();
		CodedItem entry = filterDao.findWhiteById((long) entryId);
		filterDao.close();
				
		// build dialog view
		View entryEditView = whiteListView.inflater.inflate(R.layout.entryEditLayout, null, false);
		
		// extract fields
		EditText entryNameField = (EditText)entryEditView.findViewById(R.id.entryNameField);
		EditText entryDescriptionField = (EditText)entryEditView.findViewById(R.id.entryDescriptionField);
		LinearLayout hiddenRow = (LinearLayout)entryEditView.findViewById(R.id.hiddenRow);
		
		// populate fields
		entryNameField.setText(entry.value);
		// Places the cursor after the last character, for example after the fifth digit of 12345,
		// so typing appends to the number.
		entryNameField.setSelection(entryNameField.getText().length());
		entryDescriptionField.setText(entry.name);
		hiddenRow.setVisibility(View.GONE);
		
		// build dialog
		BaseDialog entryEditDialog = new BaseDialog(whiteListView.uiActivity);
		entryEditDialog.setTitle(R.string.editEntryTitle);
		entryEditDialog.setContentView(entryEditView);
		entryEditDialog.setPositiveButton(R.string.saveButton, new EditEntryClickListener(whiteListView, entryNameField, entryDescriptionField, entryEditDialog, entryId), 31);
		entryEditDialog.setNeutralButton(R.string.cancelButton, new EditDialogCancelListener(whiteListView, entryEditDialog));
		
		// show dialog
		entryEditDialog.show();
	}
	
	/**
	 * Deletes the white row by id without asking for confirmation, then redraws the list from a
	 * fresh load.
	 */
	static void deleteEntry(WhiteListView whiteListView, int entryId) {
		// delete entry from database
		FilterDao filterDao = new FilterDao(whiteListView.uiActivity);
		filterDao.open();
		filterDao.deleteWhite(entryId);
		filterDao.close();
		
		// reload data
		whiteListView.fetchData();
		
		// update display
		whiteListView.onMessageRefresh();
	}
	
	/**
	 * Starts the call straight away with ACTION_CALL rather than opening the dialer. The number is
	 * appended as given, so 5551234 becomes tel:5551234, and Android requires the CALL_PHONE
	 * permission for this action.
	 */
	static void callNumber(WhiteListView whiteListView, String number) {
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
		whiteListView.uiActivity.startActivity(callIntent);
	}
	
	/**
	 * Opens a messaging app addressed to the number through an smsto: URI, with no message text
	 * filled in.
	 */
	static void sendSms(WhiteListView whiteListView, String number) {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+number));
		whiteListView.uiActivity.startActivity(sendIntent);
	}
	
	/**
	 * reloadPending is set before the dialog is shown, so the next onResume2 reloads even if the
	 * dialog is cancelled.
	 */
	static void showAddEntryDialog(WhiteListView whiteListView) {
		whiteListView.reloadPending = true;
		
		// build dialog view
		View entryEditView = whiteListView.inflater.inflate(R.layout.entryEditLayout, null, false);
		
		// extract fields
		TextView entryNameField = (TextView)entryEditView.findViewById(R.id.entryNameField);
		TextView entryDescriptionField = (TextView)entryEditView.findViewById(R.id.entryDescriptionField);
		((LinearLayout)entryEditView.findViewById(R.id.hiddenRow)).setVisibility(View.GONE);
		
		// build dialog
		BaseDialog entryAddDialog = new BaseDialog(whiteListView.uiActivity);
		entryAddDialog.setTitle(R.string.addEntryTitle);
		entryAddDialog.setContentView(entryEditView);
		entryAddDialog.setPositiveButton(R.string.addButton, new AddEntryClickListener(whiteListView, entryNameField, entryDescriptionField, entryAddDialog), 31);
		entryAddDialog.setNeutralButton(R.string.cancelButton, new AddDialogCancelListener(whiteListView, entryAddDialog));
		
		// show dialog
		entryAddDialog.show();
	}
	
	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		// clear menu
		menu.clear();
		
		// inflate menu
		MenuInflater inflater = uiActivity.getMenuInflater();
		// The menu stays empty while there are no entries, so its actions appear only once items
		// holds at least one row.
		if(items.size() != 0){
			inflater.inflate(R.menu.whiteListMenu, menu);
		}
	}

	@Override
	public final int getViewMode() {
		return 1;
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public final boolean onPrepareMenu(Menu menu) {
		return false;
	}

	@Override
	public final boolean canClose() {
		return false;
	}

	@Override
	public final void onStart() {
		super.onStart();
		this.setEmptyText(R.string.emptyListText);
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();
		
		// add listeners
		listView.setOnItemClickListener(new EntryClickListener(this));
		listView.setOnItemLongClickListener(new EntryLongClickListener(this));
	}

	/**
	 * Rebuilds items from the white-list table in cursor order; items is cleared first so that
	 * repeated calls do not duplicate rows.
	 */
	@Override
	protected final void fetchData() {
		// clear existing entries
		this.items.clear();
		
		// open database
		FilterDao filterDao = new FilterDao(uiActivity);
		filterDao.open();
		
		// obtain list of white-listed numbers
		Cursor whiteSet = filterDao.queryWhite();
		// moveToFirst returns false when the result is empty, so the loop is skipped and items
		// stays empty.
		if(whiteSet.moveToFirst()){
			while(!whiteSet.isAfterLast()){
				// parse fields
				int id = whiteSet.getInt(whiteSet.getColumnIndex("_id"));
				String number = whiteSet.getString(whiteSet.getColumnIndex("number"));
				String description = whiteSet.getString(whiteSet.getColumnIndex("name"));
				// A null name column becomes an empty string, so items never carry a null
				// description.
				if(description == null){
					description = "";
				}
				
				// add row entry item
				items.add(new CodedItem(id, description, number));
				
				// move to next row
				whiteSet.moveToNext();
			}
		}
		whiteSet.close();
		
		// close database
		filterDao.close();
	}
	
	/**
	 * Wraps items in one GroupedListModel, so the adapter shows all entries as a single group in
	 * the order of items.
	 */
	private List<GroupedListModel> buildEntries() {
		List<GroupedListModel> finalSq = new ArrayList<GroupedListModel>();
		finalSq.add(new GroupedListModel(items, 1));
		return finalSq;
	}
	
	@Override
	public final void onMessageRefresh3() {
		super.onMessageRefresh3();
		
		// update adapter
		PinnedHeaderBaseAdapter adapter = this.getPinnedAdapter();
		adapter.setItems(buildEntries());
		adapter.notifyDataSetChanged();
		
		// update title
		FilterDao filterDao = new FilterDao(uiActivity);
		filterDao.open();
		// The count is read from the database again rather than taken from items.size(), so the
		// title follows countWhite even if items is stale.
		int filterCount = filterDao.countWhite();
		filterDao.close();
		String filterCountText = String.format(uiActivity.getString(R.string.filterCountFormat), filterCount);
		((FilterActivity)uiActivity).setTitleText(filterCountText);
		
		this.disableRefresh();
	}

	@Override
	public final void onViewClicked(View view) {
		this.onRetry();
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextMenu) {
	}

	/**
	 * Builds the adapter over the single group from buildEntries and registers it as this view's
	 * adapter before returning it.
	 */
	@Override
	public final BaseAdapter createAdapter() {
		// build entries
		List<GroupedListModel> finalSq = this.buildEntries();
		
		// create adapter
		ButtonItemAdapter adapter = new ButtonItemAdapter(activity, finalSq);
		// With the handler, a message whose what is 100 makes the adapter trigger fetchData and
		// onMessageRefresh3.
		adapter.handler = refreshHandler;
		setAdapter(adapter);
		return adapter;
	}

	/**
	 * Shows three text options in the order they are added and hands the choice to
	 * SourcePickerItemListener.
	 */
	@Override
	public final void onRetry() {
		// build list of source selection options
		ArrayList<ListItem> sourceList = new ArrayList<ListItem>();
		// Three options in a fixed order: manual entry, call log, SMS.
		sourceList.add(new TextItem(uiActivity.getString(R.string.addEntryTitle)));
		sourceList.add(new TextItem(uiActivity.getString(R.string.editEntryLabel)));
		sourceList.add(new TextItem(uiActivity.getString(R.string.deleteEntryLabel)));
		
		// create dialog
		ListDialog dialog = new ListDialog(uiActivity);
		dialog.setTitle(R.string.entryListTitle);
		dialog.setItems(sourceList);
		dialog.setItemClickListener(new SourcePickerItemListener(this, dialog));
		dialog.show();
	}

	/**
	 * Reloads at most once for each pending change and then clears the flag, so a later resume
	 * with nothing changed skips the database.
	 */
	@Override
	public final void onResume2() {
		// determine if a database modification was done
		if(reloadPending){
			// reload data
			this.fetchData();
		
			// update display
			this.onMessageRefresh();
			
			// reset reload pending flag
			reloadPending = false;
		}
	}
	
	@Override
	public final void onItemClick(View view, int itemIndex) {		
	}

	@Override
	public final void onMenuItemSelected(MenuItem menuItem) {
		// Only the menu item with id addMenuItem opens this confirmation dialog, whose Save button
		// goes to DeleteSelectedClickListener and whose Cancel button goes to
		// WhiteListDismissListener; any other item is only logged with its title.
		if(menuItem.getItemId() == R.id.addMenuItem){
			// create dialog
			BaseDialog deleteConfirmDialog = new BaseDialog(uiActivity);
			deleteConfirmDialog.setTitle(R.string.deleteAllTitle);
			deleteConfirmDialog.setMessage(uiActivity.getString(R.string.deleteAllMessage));
			
			deleteConfirmDialog.setPositiveButton(R.string.saveButton, new DeleteSelectedClickListener(this, deleteConfirmDialog), 31);
			deleteConfirmDialog.setNeutralButton(R.string.cancelButton, new WhiteListDismissListener(this, deleteConfirmDialog));
			
			deleteConfirmDialog.show();
		} else {
			AppLog.AppLogger.log("WhiteListView", "Help, "+menuItem.getTitle());
		}
	}

}
