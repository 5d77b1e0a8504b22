/*
 * Lists history entries loaded from the BackupLogger and lets the user tick them, keeping
 * selectedCount in step with each item's selected flag. onRefresh builds the layout, loads the
 * items, then creates a SelectableListAdapter2 over them with selectClickListener. Row taps and
 * the per-row click both go through toggleItem, which adjusts the count, updates the buttons and
 * redraws. updateButtons, reloadItems and toggleItem use views and the adapter that onRefresh
 * creates, so onRefresh must run first.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.SelectableListAdapter2;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.ArrayList;
import java.util.List;

public final class ApkSelectView extends BaseLinearView {

	protected BaseUIActivity activity;

	protected BackupManager backupManager;
	BackupLogger logger;

	Handler handler = new Handler();

	private View contentView;

	private ListView listView;

	private ButtonView selectButton;

	private ImageView iconView;

	private TextView hintView;

	/**
	 * Counts the items whose selected flag is set. It drives the delete button and the select-all
	 * icon.
	 */
	int selectedCount = 0;

	List<ListItem> items = new ArrayList<ListItem>();

	SelectableListAdapter2 adapter;

	public ApkSelectView(BaseUIActivity activity, BackupLogger logger) {
		super(activity);
		this.activity = activity;
		this.logger = logger;
	}

	@Override
	public void onStart() {
		// Loads only when the list is empty, so items already on screen are kept.
		super.onStart();
		if (items.size() == 0) {
			reloadItems();
		}
	}

	@Override
	public void logOut() {
		super.logOut();
	}

	@Override
	public boolean canClose() {
		return false;
	}

	@Override
	public void onRefresh() {
		backupManager = new BackupManager();
		backupManager.init();

		contentView = inflater.inflate(R.layout.apk_select_view, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		addView(contentView, lp);

		// Runs before the adapter is built, so the adapter starts with the loaded list.
		loadItems();

		listView = (ListView) contentView.findViewById(R.id.select_list);
		adapter = new SelectableListAdapter2(activity, items,
				selectClickListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RowClickListener(this));

		try {
			hintView = (TextView) contentView.findViewById(R.id.hint_text);
			hintView.setText(R.string.apk_select_hint);
		} catch (Exception e) {
			e.printStackTrace();
		}

		selectButton = (ButtonView) contentView.findViewById(R.id.select_button);
		selectButton.setText(R.string.delete_selected);
		selectButton.setOnClickListener(new ConfirmDeleteClickListener(this));

		iconView = (ImageView) contentView.findViewById(R.id.select_all_icon);
		iconView.setOnClickListener(new SelectAllClickListener(this));

		updateButtons();
	}

	@Override
	public ListView getListView() {
		return null;
	}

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
	public void onMenuItemSelected(MenuItem item) {
	}

	@Override
	public void onViewClicked(View view) {

	}

	private void loadItems() {
		// With no logger nothing changes. Otherwise the count and list are reset, and if loading
		// throws, the exception is logged and any items added before the failure stay.
		if (logger != null) {
			try {
				selectedCount = 0;
				items.clear();
				logger.loadHistory(items);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private View.OnClickListener selectClickListener = new SelectClickListener(this);

	/** Flips the selection of the item at the given position and keeps the count in range. */
	void toggleItem(int position) {
		// The bounds stop the count drifting. With three items and a count of 3, another select
		// leaves it at 3; with a count of 0, a deselect leaves it at 0.
		ListItem obj = items.get(position);
		obj.selected = !obj.selected;
		if (obj.selected) {
			if (selectedCount < items.size()) {
				selectedCount++;
			}
		} else if (selectedCount > 0) {
			selectedCount--;
		}
		updateButtons();
		adapter.notifyDataSetChanged();
	}

	void notifyListChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * The delete button is enabled only with at least one item ticked. An empty list hides the
	 * ListView and shows the unchecked icon. The checked icon shows only when every item is
	 * ticked, for example 5 of 5.
	 */
	final void updateButtons() {
		if (selectedCount > 0) {
			selectButton.setEnabled(true);
		} else {
			selectButton.setEnabled(false);
		}

		if (items.size() == 0) {
			listView.setVisibility(View.GONE);
			iconView.setImageResource(R.drawable.select_all_unchecked);
		} else {
			listView.setVisibility(View.VISIBLE);
			if (selectedCount == items.size()) {
				iconView.setImageResource(R.drawable.select_all_checked);
			} else {
				iconView.setImageResource(R.drawable.select_all_unchecked);
			}
		}

	}

	public void reloadItems() {
		loadItems();
		// Points the adapter back at items, the same list loadItems just refilled.
		adapter.items = items;
		updateButtons();
		adapter.notifyDataSetChanged();
	}

}
