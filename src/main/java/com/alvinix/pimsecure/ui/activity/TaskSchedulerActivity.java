/*
 * Scheduled-task screen that shows one TaskSchedulerPage under the tabs from
 * TabFactory.createSettingTabs, with the navigation bar hidden and an info text on the title bar.
 * onCreate builds a header view from ActivityState.createHeaderItem, initially hidden, then
 * registers itself as tab listener and selects the first tab. Each tab change refreshes the
 * current page and sets the header title from the tab's titleRes. The header view is shown only
 * while tab 0 is selected.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.ActivityState;
import com.alvinix.MenuItem2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.TaskSchedulerPage;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure.uilib.view.FilterTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划任务主界面
 */
public class TaskSchedulerActivity extends BaseNavigationActivity
		implements TabHost.OnTabChangeListener {

	private View headerView;

	@Override
	public final List createPages() {
		List pages = new ArrayList();
		FilterTab ft = new TaskSchedulerPage(this);
		pages.add(ft);
		ft.initView();

		return pages;
	}

	@Override
	public final List createNavigationItems() {
		return TabFactory.createSettingTabs();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.titleBar.setInfoText(R.string.mainactivity_infobar_text);

		headerView = this.createNavigationView(ActivityState.createHeaderItem());
		this.setViewVisibility(headerView.getId(), View.GONE);

		this.setOnTabChangeListener(this);
		this.selectItem(((MenuItem2) this.tabs.get(0)).id);
		this.navigationBar.setVisibility(View.GONE);
	}

	@Override
	public void onTabChanged(String tabId) {
		this.getCurrentPage().refresh();
		// tabId is the tab's position in tabs; a non-numeric id throws NumberFormatException.
		int index = Integer.parseInt(tabId);
		this.setHeaderTitle(((MenuItem2) this.tabs.get(index)).titleRes);
		switch (index) {
			case 0 :
				setViewVisibility(headerView.getId(), View.VISIBLE);
				break;
			default :
				setViewVisibility(headerView.getId(), View.GONE);
				break;
		}
	}

	@Override
	public final int getDefaultIndex() {
		return 3;
	}

}
