/*
 * Schedule-editing screen that shows one TaskScheduleEditPage, with the title bar and navigation
 * bar hidden. onCreate builds a header view from ActivityState.createHeaderItem and hides it,
 * registers itself as tab listener and selects the first tab from
 * TabFactory.createScheduleEditTabs. Each tab change refreshes the current page and sets the
 * header title from the tab's titleRes. Both branches of the switch hide the header view, so it
 * stays hidden on every tab, and header clicks do nothing.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.ActivityState;
import com.alvinix.MenuItem2;
import com.alvinix.pimsecure.ui.view.TaskScheduleEditPage;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure.uilib.view.FilterTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务计划表管理主界面
 */
public class TaskScheduleEditActivity extends BaseNavigationActivity
		implements TabHost.OnTabChangeListener {

	private View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.titleBar.setVisibility(View.GONE);

		headerView = this.createNavigationView(ActivityState.createHeaderItem());
		this.setViewVisibility(headerView.getId(), View.GONE);

		this.setOnTabChangeListener(this);
		this.selectItem(((MenuItem2) this.tabs.get(0)).id);
		this.navigationBar.setVisibility(View.GONE);
	}

	@Override
	public void onTabChanged(String tabId) {
		this.getCurrentPage().refresh();

		int index = Integer.parseInt(tabId);
		this.setHeaderTitle(((MenuItem2) this.tabs.get(index)).titleRes);
		switch (index) {
			case 0:
				setViewVisibility(headerView.getId(), View.GONE);
				break;

			default:
				setViewVisibility(headerView.getId(), View.GONE);
				break;
		}
	}

	@Override
	public final List createNavigationItems() {
		return TabFactory.createScheduleEditTabs();
	}

	@Override
	public final int getDefaultIndex() {
		return 0;
	}

	@Override
	public final List createPages() {
		List pages = new ArrayList();
		FilterTab ft = new TaskScheduleEditPage(this);
		pages.add(ft);
		// The page's views are built here, after it joins the list and before the list is
		// returned.
		ft.initView();

		return pages;
	}

	@Override
	public void onHeadViewClick(View v) {
	}

}
