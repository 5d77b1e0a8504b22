/*
 * Base for flat list screens built on a PinnedHeaderListView and the public items list, with the
 * panel type chosen by getViewMode. onRefresh inflates the layout, picks the panel, builds the
 * adapter and routes clicks and long clicks through helper listeners to onItemClick and
 * onItemLongClick. onStart and onStart2 call startLoading, which shows a progress dialog and runs
 * ListLoadRunnable on a new thread; that runnable calls fetchData and then refreshHandler.
 * onMessageRefresh3 then shows the list or the empty panel according to getDataCount, which
 * defaults to items.size().
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.ActionCallback;
import com.alvinix.ListViewCallback;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.ui.view.RefreshHandler2;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListView extends BaseLinearView implements
		ListViewCallback, ActionCallback {
	private final String logTag = "BaseListView";

	/**
	 * getDataCount reads it by default; onRefresh replaces a null list with an empty one before
	 * createAdapter runs.
	 */
	public List<ListItem> items = new ArrayList<ListItem>();
	public PinnedHeaderListView listView;
	protected BaseAdapter adapter;
	protected LinearLayout emptyLayout;
	protected LinearLayout contentLayout;
	protected Button retryButton;
	protected TextView titleText;
	protected TextView messageText;
	protected View headerView;
	protected View footerView;
	protected View retryView;
	protected ProgressDialog progressDialog;
	/**
	 * Copied from getViewMode in onRefresh: 0 is the empty section, 1 the retry section with a
	 * clickable retry area, 4 the retry section without its retry_panel; other values wire no
	 * panel.
	 */
	protected int mode;
	private boolean messageShown = false;
	protected boolean refreshEnabled = true;
	public RefreshHandler2 refreshHandler = new RefreshHandler2(
			this);
	protected Runnable loadRunnable = new ListLoadRunnable(this);

	public BaseListView(BaseUIActivity activity) {
		super(activity);
	}

	/**
	 * A new dialog is made on each call and shown only while the activity is not finishing; a new
	 * thread starts every time, and all threads share the one loadRunnable, which runs fetchData
	 * one call at a time.
	 */
	public void startLoading() {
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

	public final BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Throws ClassCastException when createAdapter returned some other BaseAdapter type.
	 */
	public final PinnedHeaderBaseAdapter getPinnedAdapter() {
		return (PinnedHeaderBaseAdapter) adapter;
	}

	@Override
	public final ListView getListView() {
		return listView;
	}

	protected final void hideEmptyView() {
		if (emptyLayout.isShown()) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
	}

	@Override
	public void onRefresh() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.base_list, null);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		listView = (PinnedHeaderListView) view
				.findViewById(R.id.pinned_list);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.list_container);
		mode = getViewMode();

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

				retryView = emptyLayout
						.findViewById(R.id.retry_area);
				retryView.setClickable(true);
				retryView.setOnClickListener(new ListRetryClickListener(
						this));
			} else if (mode != 3 && mode == 4) {
				emptyLayout = (LinearLayout) view
						.findViewById(R.id.empty_layout);
				view.findViewById(R.id.retry_section).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.retry_panel).setVisibility(
						View.GONE);
			}
		} else {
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

		if (items == null) {
			items = new ArrayList<ListItem>();
		}
		adapter = createAdapter();

		headerView = null;
		footerView = null;
		if (headerView != null) {
			listView.addHeaderView(headerView);
		}
		if (footerView != null) {
			listView.addFooterView(footerView);
		}

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setOnItemLongClickListener(new ListItemLongClickListener(
				this));

		LinearLayout layout = contentLayout;
		// A non-null view from createExtraView goes into contentLayout after the list, at full
		// width and wrapped height.
		View footer = createExtraView();
		if (footer != null)
			layout.addView(footer,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	protected void onDataLoaded() {
	}

	@Override
	public void onStart2() {
		startLoading();
	}

	public final void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	/**
	 * Title and message get the same string. Only modes 0 and 1 assign titleText. The first call
	 * after onStart only sets messageShown; a later call shows emptyLayout and hides contentLayout
	 * when the panel is not on screen.
	 */
	public final void setEmptyText(int id) {
		if (emptyLayout != null) {
			titleText.setText(id);
			if (messageText != null) {
				messageText.setText(id);
			}
			if (!emptyLayout.isShown() && messageShown) {
				emptyLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			} else {
				messageShown = true;
			}
		}
	}

	/**
	 * Set background for retry button
	 */
	public final void setRetryBackground(int id) {
		if (emptyLayout != null && retryButton != null) {
			retryButton.setBackgroundResource(id);
		}
	}

	public final void disableRefresh() {
		refreshEnabled = false;
	}

	protected View createExtraView() {
		return null;
	}

	public abstract BaseAdapter createAdapter();

	protected abstract void fetchData();

	public abstract int getViewMode();

	protected void onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public final void onMessageRefresh() {
		onMessageRefresh3();
	}

	public void onMessageRefresh3() {
		// Mode 0 also assigns emptyLayout, so after onRefresh this branch runs in mode 0 too. A
		// count of 0 shows the empty panel; three items hide it and show contentLayout.
		if (mode != 0 || emptyLayout != null) {
			if (getDataCount() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			} else {
				if (emptyLayout != null) {
					emptyLayout.setVisibility(View.GONE);
				}
				contentLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onMessageRefreshComplete() {
		AppLog.logger.info(logTag, "onMessageRefreshComplete()");
		// Dismisses only a showing dialog of a live activity, swallowing IllegalArgumentException.
		if (progressDialog != null && progressDialog.isShowing()
				&& activity != null && !activity.isFinishing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
			}
		}
	}

	/**
	 * Unlike onStart2, it also clears messageShown, so the next setEmptyText holds off revealing
	 * the panel.
	 */
	@Override
	public void onStart() {
		messageShown = false;
		startLoading();
	}

	public abstract void onItemClick(View view, int position);

	public abstract void onRetry();

	protected int getDataCount() {
		return items.size();
	}
}
