/*
 * Base for screens that show an expandable list with an empty/retry panel and load their data off
 * the UI thread. onRefresh inflates the layout, builds the adapter and wires the retry area and
 * long clicks; it must run first, since it assigns listView, listContainer and emptyLayout.
 * onStart resets messageShown and calls startLoading, which shows a progress dialog and starts a
 * thread running loadRunnable, which calls fetchData and then refreshHandler. onMessageRefresh
 * switches between the list and the empty panel by getDataCount, and onMessageRefreshComplete
 * closes the dialog.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.app.ProgressDialog;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.ListViewCallback;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.ui.view.RefreshHandler2;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

public abstract class BaseExpandableListView extends BaseLinearView
		implements ListViewCallback {
	protected BaseExpandableListAdapter adapter;
	protected PimExpandableListView listView;
	protected LinearLayout emptyLayout;
	protected LinearLayout listContainer;
	protected Button retryButton;
	protected TextView titleText;
	protected TextView messageText;
	protected View retryView;
	protected ProgressDialog progressDialog;
	/**
	 * Panel mode: 0 wires the plain empty section and 1 the retry section; onRefresh always sets
	 * 1.
	 */
	protected int mode;
	/**
	 * Cleared by onStart, so the first setEmptyText call after a start sets text without revealing
	 * the empty panel.
	 */
	private boolean messageShown = false;
	protected boolean refreshEnabled = true;
	protected RefreshHandler2 refreshHandler = new RefreshHandler2(
			this);
	protected Runnable loadRunnable = new ExpandableLoadRunnable(
			this);

	public BaseExpandableListView(BaseUIActivity activity) {
		super(activity);
	}

	/**
	 * Each call replaces progressDialog with a new one and first dismisses the old one if it is
	 * still showing. The dialog is shown only while the activity is not finishing, but a new load
	 * thread starts on every call, so fetchData always runs off the UI thread.
	 */
	public final void startLoading() {
		String message = activity.getResources().getString(
				R.string.progress_message);
		if (progressDialog != null && progressDialog.isShowing()
				&& activity != null && !activity.isFinishing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		if (!activity.isFinishing()) {
			progressDialog.show();
		}
		new Thread(loadRunnable).start();
	}

	@Override
	public boolean canClose() {
		return false;
	}

	@Override
	public final ListView getListView() {
		return listView;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu) {
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onMessageRefresh() {
		onMessageRefresh2();
	}

	public void onMessageRefresh2() {
		AppLog.logger.debug("BaseExpandableListView", "onMessageRefresh()");
		// Mode 0 leaves visibility alone; otherwise a count of 0 or less, e.g. getDataCount()
		// returning 0, shows emptyLayout and hides the list, and any positive count does the
		// reverse.
		if (mode != 0) {
			if (getDataCount() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				listContainer.setVisibility(View.GONE);
			} else {
				if (emptyLayout != null) {
					emptyLayout.setVisibility(View.GONE);
				}
				listContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onMessageRefreshComplete() {
		if (progressDialog != null && progressDialog.isShowing()
				&& activity != null && !activity.isFinishing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Override
	public final boolean onPrepareMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onRefresh() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.base_expandable_list, null);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listView = (PimExpandableListView) view
				.findViewById(R.id.expandable_list);

		// createAdapter runs before listContainer and emptyLayout are assigned below, so on the
		// first onRefresh they are still null during adapter creation.
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ExpandableItemLongClickListener(
				this));

		listContainer = (LinearLayout) view
				.findViewById(R.id.list_container);
		// this view always uses the retry layout
		mode = 1;

		if (mode != 0) {
			if (mode == 1) {
				// retry
				emptyLayout = (LinearLayout) view
						.findViewById(R.id.empty_layout);
				retryButton = (Button) view
						.findViewById(R.id.retry_button);
				titleText = (TextView) view
						.findViewById(R.id.retry_title);
				messageText = (TextView) view
						.findViewById(R.id.retry_message);
				view.findViewById(R.id.retry_section).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.empty_section).setVisibility(
						View.GONE);

				// The retry area is found inside emptyLayout; clicks on it reach onRetry through
				// ExpandableRetryClickListener.
				retryView = emptyLayout
						.findViewById(R.id.retry_area);
				retryView.setClickable(true);
				retryView.setOnClickListener(new ExpandableRetryClickListener(
						this));
			}
		} else {
			// Mode 0 takes title and message from the empty section and wires no retry click.
			emptyLayout = (LinearLayout) view
					.findViewById(R.id.empty_layout);
			titleText = (TextView) view
					.findViewById(R.id.empty_title);
			messageText = (TextView) view
					.findViewById(R.id.empty_message);
			view.findViewById(R.id.retry_section).setVisibility(View.GONE);
			view.findViewById(R.id.empty_section).setVisibility(
					View.VISIBLE);
		}

		LinearLayout layout = listContainer;
	}

	@Override
	public void onStart() {
		messageShown = false;
		startLoading();
	}

	@Override
	public final void onViewClicked(View view) {
	}

	protected void onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	public final void setAdapter(BaseExpandableListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	/**
	 * Title and message get the same string resource. The first call after onStart only sets
	 * messageShown; a later call shows emptyLayout and hides the list when the panel is not on
	 * screen, and isShown is also false when an ancestor is hidden.
	 */
	public final void setEmptyText(int id) {
		if (emptyLayout != null) {
			if (titleText != null) {
				titleText.setText(id);
			}
			if (messageText != null) {
				messageText.setText(id);
			}

			if (!emptyLayout.isShown() && messageShown) {
				emptyLayout.setVisibility(View.VISIBLE);
				listContainer.setVisibility(View.GONE);
			} else {
				messageShown = true;
			}
		}
	}

	public final void setRetryBackground(int id) {
		if (emptyLayout != null && retryButton != null) {
			retryButton.setBackgroundResource(id);
		}
	}

	/**
	 * Needs emptyLayout, which onRefresh assigns.
	 */
	protected final void hideEmptyView() {
		if (emptyLayout.isShown()) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	protected abstract BaseExpandableListAdapter createAdapter();

	protected abstract void fetchData();

	protected abstract int getDataCount();

	public abstract void onRetry();
}
