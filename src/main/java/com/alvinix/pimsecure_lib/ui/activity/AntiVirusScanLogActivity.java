/*
 * Lists the stored antivirus scan logs with per-row selection and a delete-selected button.
 * onCreate loads every log from ScanLogDao into scanLogs, and that same list object is handed to
 * the CallLogListAdapter together with this activity's handler. updateButtons recounts the
 * selected rows from each item's enabled flag, refreshes the adapter and sets the delete button
 * label and the select-all icon. The click listeners and ScanLogHandler are separate classes that
 * receive this activity. In debugMode, back goes explicitly to VirusMainActivity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.CallLogListAdapter;
import com.alvinix.pimsecure_lib.item.StatItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.virus.core.activity.VirusMainActivity;
import com.alvinix.pimsecure_lib.virus.core.provider.ScanLogDao;

import java.util.ArrayList;
import java.util.List;

public class AntiVirusScanLogActivity extends BaseUIActivity {
	AntiVirusScanLogActivity activity;

	ListView logList;

	CallLogListAdapter adapter;

	/**
	 * This list is never reassigned; loadLogs refills it in place, and the adapter, updateButtons
	 * and the listeners all work on this one instance.
	 */
	protected List<StatItem> scanLogs = new ArrayList<StatItem>();

	Handler handler = new ScanLogHandler(this);

	private View.OnClickListener actionClickListener = new DeleteSelectedClickListener(this);

	private View.OnClickListener iconClickListener = new SelectAllClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ScanLogItemClickListener(this);

	private ButtonView actionButton;

	private ImageView checkIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		setTitleText(String.format("%s - %s",
				activity.getString(R.string.antivirus),
				activity.getString(R.string.scan_log)));

		showTitleIcon();

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			Intent intent = new Intent(this, VirusMainActivity.class);
			setBackButtonIntent(intent);
		}

		View content = inflater.inflate(R.layout.scan_log, null);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		contentContainer.addView(content, layoutParams);

		actionButton = (ButtonView) content
				.findViewById(R.id.delete_button);
		actionButton.setOnClickListener(actionClickListener);
		
		checkIcon = (ImageView) content
				.findViewById(R.id.select_all_icon);
		checkIcon.setOnClickListener(iconClickListener);

		// Logs are loaded before the adapter is built, so the list already has its rows on first
		// display.
		loadLogs();

		adapter = new CallLogListAdapter(activity, scanLogs);
		adapter.handler = handler;

		logList = (ListView) content.findViewById(R.id.log_list);
		logList.setPadding(0, 0, 0, 0);
		logList.setAdapter(adapter);
		logList.setOnItemClickListener(itemClickListener);

		// updateButtons uses adapter, actionButton and checkIcon, so it can only run once all
		// three are set above.
		updateButtons();
	}

	protected final void loadLogs() {
		// The list is cleared first, so calling loadLogs again replaces the contents instead of
		// appending duplicates.
		scanLogs.clear();

		ScanLogDao dao = new ScanLogDao(activity);
		// The DAO is open only for the single query and is closed before the results are copied
		// into scanLogs.
		dao.open();

		List<StatItem> items = dao.getScanLogs();

		dao.close();

		scanLogs.addAll(items);
	}

	final void updateButtons() {
		adapter.notifyDataSetChanged();

		// For example, 5 logs with 2 enabled give the label "Delete selected(2)" and an enabled
		// button; 0 enabled restores the plain label and disables the button.
		int selectedItems = 0;
		for (int i = 0; i < scanLogs.size(); i++) {
			if (scanLogs.get(i).enabled)
				selectedItems++;
		}

		String text;
		if (selectedItems > 0) {
			text = String.format("%s(%d)",
					activity.getString(R.string.delete_selected), selectedItems);
			actionButton.setText(text);
			actionButton.setEnabled(true);
		} else {
			actionButton.setText(R.string.delete_selected);

			actionButton.setEnabled(false);
		}

		// The select-all icon shows checked only when every log is selected and the list is not
		// empty; with no logs both counts are 0 and the icon stays unchecked.
		if (selectedItems == scanLogs.size() && selectedItems > 0) {
			checkIcon.setBackgroundResource(R.drawable.checkbox_checked);
		} else {
			checkIcon.setBackgroundResource(R.drawable.checkbox_unchecked);
		}

	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View navItem) {
	}

	@Override
	public void onBackPressed() {
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, VirusMainActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
