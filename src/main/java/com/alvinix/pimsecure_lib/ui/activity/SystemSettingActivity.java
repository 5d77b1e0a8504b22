package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.MenuItem2;
import com.alvinix.pimsecure.ui.view.SystemSettingPage;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure.uilib.view.FilterTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置Activity
 */
public class SystemSettingActivity extends BaseNavigationActivity implements
		TabHost.OnTabChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.titleBar.setVisibility(View.GONE);

		this.setOnTabChangeListener(this);
		// The tab listener is registered before this call so that any tab change it raises reaches
		// onTabChanged and refreshes the page.
		this.selectItem(((MenuItem2) tabs.get(0)).id);
		this.navigationBar.setVisibility(View.GONE);
	}

	@Override
	public void onTabChanged(String tabId) {
		this.getCurrentPage().refresh();
	}

	@Override
	public void onHeadViewClick(View v) {
	}

	@Override
	public final List createNavigationItems() {
		return TabFactory.createSettingTabs();
	}

	@Override
	public final int getDefaultIndex() {
		return 0;
	}

	@Override
	public final List createPages() {
		List pages = new ArrayList();
		FilterTab ft = new SystemSettingPage(this);
		pages.add(ft);
		ft.initView();

		return pages;
	}

}
