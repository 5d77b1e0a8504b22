/*
 * Task-manager screen that hosts one TaskManagerPage list under the tabs from
 * TabFactory.createTaskManagerTabs, with a kill-selected button in the header. onCreate creates
 * that button hidden, registers the activity as its own tab listener and selects the first tab.
 * Each tab change refreshes the list page and sets the header title from the chosen tab's
 * titleRes. Choosing tab 0 reveals the button; other tabs leave its visibility unchanged.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.MenuItem2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.TaskManagerPage;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationListActivity;
import com.alvinix.pimsecure.uilib.view.FilterTab;
import com.alvinix.pimsecure.uilib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

// 任务管理activity
public class TaskManagerActivity extends
		BaseNavigationListActivity implements TabHost.OnTabChangeListener {
	@SuppressWarnings("unused")
	private String TAG = "TaskManagerActivity";
	private View killButtonView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 创建杀进程按钮
		killButtonView = this.createNavigationView(new MenuItem2(6,
				R.drawable.header_btn_icon_kill, R.string.kill_selected,
				4));
		this.setViewVisibility(killButtonView.getId(), View.GONE);

		// The listener is registered before selectItem, so any tab change that the selection fires
		// reaches onTabChanged. tabs must hold at least one item, or get(0) throws.
		this.setOnTabChangeListener(this);
		this.selectItem(((MenuItem2) this.tabs.get(0)).id);
	}

	@Override
	public final View getExtraView() {
		return killButtonView;
	}

	@Override
	public void onTabChanged(String tabId) {
		this.getListPage().refresh();

		// The tab id string is the tab's position in tabs, so "0" is the first tab; a non-numeric
		// id throws NumberFormatException.
		int index = Integer.parseInt(tabId);
		this.setHeaderTitle(((MenuItem2) this.tabs.get(index)).titleRes);
		switch (index) {
			case 0:
				setViewVisibility(killButtonView.getId(), View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public final List createPages() {
		List pages = new ArrayList();
		FilterTab ft = new TaskManagerPage(this);
		pages.add(ft);
		ft.initView();
		return pages;
	}

	@Override
	public final List createNavigationItems() {
		return TabFactory.createTaskManagerTabs();
	}

	@Override
	public final int getDefaultIndex() {
		return 2;
	}

	@Override
	protected final TitleBar createSecondaryBar() {
		// The bar is created on the first call and reused on later ones.
		if (this.secondaryBar == null) {
			this.secondaryBar = new TitleBar(this, 3);
		}
		return secondaryBar;
	}

}
