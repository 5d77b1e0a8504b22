/*
 * Shows backed-up APK archives in a list where the user ticks items and then installs or deletes
 * the ticked ones. onRefresh builds the layout and wires the listeners. fetchData runs
 * LoadListRunnable on a new thread, which fills items2 and posts back to handler so refreshList
 * runs on the handler's thread. The click listeners update selectedItems and selectedKeys, then
 * call refreshSelection to redraw the bars, button labels and summary. onRefresh must run before
 * anything that touches the list, bars or buttons.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.app.AppInventory;
import com.alvinix.pim.backup.BitmapCache;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.PinnedHeaderBaseListView;

import java.util.ArrayList;
import java.util.List;

public final class ApkBackupView extends PinnedHeaderBaseListView {

	protected BaseUIActivity activity3;

	protected BackupManager backupManager;

	/**
	 * Created during construction, so it is bound to the looper of the thread that builds this
	 * view; every runnable posted through post or handler runs there.
	 */
	protected Handler handler = new Handler();

	private View contentView;

	private LinearLayout selectionBar;

	private TextView summaryText;

	private LinearLayout bottomBar;

	private ButtonView installButton;

	private ButtonView deleteButton;

	BaseDialog dialog;

	private TextView hintView;

	/**
	 * Filled by LoadListRunnable and trimmed by RefreshListRunnable after a delete; the adapter
	 * shares this same list.
	 */
	List<ListItem> items2 = new ArrayList<ListItem>();

	/**
	 * Kept in step with selectedKeys: each tick adds the item here and its list position, as a
	 * string, to selectedKeys.
	 */
	List<ListItem> selectedItems = new ArrayList<ListItem>();

	/**
	 * Positions as strings, for example "4" for the fifth row; ApkListAdapter.getView looks them
	 * up to restore each row's tick.
	 */
	List<String> selectedKeys = new ArrayList<String>();

	BitmapCache iconCache = new BitmapCache(512 * 1024);

	AppInventory apkScanner;

	private Thread loadThread;

	private Runnable loadTask = new LoadListRunnable(this);

	ProgressDialog progressDialog3;

	ListView listView3;

	public ApkBackupView(BaseUIActivity activity) {
		super(activity);
		this.activity3 = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void logOut() {
		super.logOut();
	}

	@Override
	public boolean shouldPinHeader() {
		return false;
	}

	@Override
	public void onRefresh() {
		apkScanner = new AppInventory();

		backupManager = new BackupManager();
		backupManager.init();

		contentView = inflater.inflate(R.layout.apk_backup_view, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		addView(contentView, lp);

		selectionBar = (LinearLayout) contentView.findViewById(R.id.selection_bar);
		selectionBar.setVisibility(View.GONE);

		summaryText = (TextView) contentView.findViewById(R.id.selection_summary);

		bottomBar = (LinearLayout) contentView.findViewById(R.id.bottom_bar);
		listView3 = (ListView) contentView.findViewById(R.id.apk_list);
		listView3.setOnItemClickListener(new ItemClickListener(this));

		// If hint_text is missing, setText throws, and the catch logs it so the rest of the setup
		// still runs.
		try {
			hintView = (TextView) contentView.findViewById(R.id.hint_text);
			hintView.setText(R.string.apk_backup_hint);
		} catch (Exception e) {
			e.printStackTrace();
		}

		installButton = (ButtonView) contentView.findViewById(R.id.install_button);
		installButton.setText(R.string.install);

		deleteButton = (ButtonView) contentView.findViewById(R.id.delete_button);
		deleteButton.setText(R.string.delete);

		deleteButton.setOnClickListener(new DeleteClickListener(this));

		installButton.setOnClickListener(new InstallClickListener(this));
	}

	/**
	 * Hands the loaded items to the list adapter, creating it if needed, and
	 * refreshes the list visibility and the selection state.
	 */
	void refreshList() {
		ApkListAdapter adapter = (ApkListAdapter) listView3.getAdapter();
		if (adapter != null) {
			adapter.items = items2;
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ApkListAdapter(this, items2);
			listView3.setAdapter(adapter);
		}
		// A null or empty list hides the ListView entirely.
		if (items2 != null && items2.size() != 0) {
			listView3.setVisibility(View.VISIBLE);
		} else {
			listView3.setVisibility(View.GONE);
		}
		refreshSelection();
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onItemClick(View view, int position) {

	}

	@Override
	public int getViewMode() {
		return 0;
	}

	@Override
	public void onStop() {
		// Clearing the field as well as dismissing it makes HideProgressRunnable skip the dismiss
		// if loading finishes later.
		if (progressDialog3 != null) {
			progressDialog3.dismiss();
			progressDialog3 = null;
		}

		super.onStop();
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
	public boolean canClose() {
		return false;
	}

	@Override
	public void onViewClicked(View view) {

	}

	/**
	 * Adds up the size of every selected AppInfo and writes the count and the formatted total, for
	 * example two items of 1000 and 2000 give 3000. The loop stops early once backupManager
	 * reports it is cancelled, and the total then covers only the items counted before that.
	 */
	private void updateSummary() {
		long total = 0;
		for (ListItem obj : selectedItems) {
			if (backupManager.isCancelled()) {
				break;
			}

			AppInfo fi = (AppInfo) obj;

			total += fi.size;
		}

		String text = TrafficUtils.formatTraffic(total, true);
		summaryText.setText(activity3.getString(R.string.selection_summary_format,
				selectedItems.size(), text));
	}

	/**
	 * Both bars show only while at least one item is ticked. With three ticked, each button gets "
	 * (3)" appended to its plain label.
	 */
	void refreshSelection() {
		if (selectedItems.size() > 0) {
			bottomBar.setVisibility(View.VISIBLE);
			selectionBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
			selectionBar.setVisibility(View.GONE);
		}

		int count = selectedItems.size();
		if (count == 0) {
			installButton.setText(R.string.install);
			deleteButton.setText(R.string.delete);
		} else {
			installButton.setText(activity3.getString(R.string.install) + " ("
					+ count + ")");
			deleteButton.setText(activity3.getString(R.string.delete) + " ("
					+ count + ")");
		}

		updateSummary();
	}

	/**
	 * Resolves both strings on the caller's thread, then posts the dialog to handler so it is
	 * shown on the handler's thread.
	 */
	protected void showMessage(int titleId, int messageId) {
		final String title = activity3.getString(titleId);
		final String message = activity3.getString(messageId);
		post(new ShowMessageRunnable(this, title, message));
	}

	@Override
	public final boolean post(Runnable r) {
		return handler.post(r);
	}

	@Override
	protected void fetchData() {
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
			loadThread = null;
		}

		loadThread = new Thread(loadTask);
		loadThread.start();
	}

	@Override
	public BaseAdapter createAdapter() {
		return new ApkListAdapter(this);
	}

}
