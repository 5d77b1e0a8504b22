/*
 * Settings screen hosting a single FileEncodeAdapter page under one navigation item (id 541), with
 * the title bar and tab container hidden. onCreate registers itself as tab listener and selects
 * that item. Each tab change calls onStart on the current page, and createPages calls onRefresh on
 * the page as it is built.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.FileEncodeAdapter;
import com.alvinix.pimsecure_lib.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen: one page, FileEncodeAdapter (the settings list), without a tab bar.
 */
public class SystemSettingActivity extends BaseNavigationActivity implements
		TabHost.OnTabChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.titleBar.setVisibility(View.GONE);

		// The listener is set before selectItemById, so any tab change fired by the selection
		// reaches onTabChanged.
		this.setTabChangeListener(this);
		this.selectItemById(navItems.get(0).id);
		this.tabContainer.setVisibility(View.GONE);
	}

	@Override
	public void onTabChanged(String tabId) {
		this.getCurrentPage().onStart();
	}

	/**
	 * The device-admin row asks the system under request code 1001; the row then shows the new
	 * state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request or result code, refreshes the device-admin state. The
		// cast holds because createPages builds only a FileEncodeAdapter.
		super.onActivityResult(requestCode, resultCode, data);
		((FileEncodeAdapter) getCurrentPage()).refreshDeviceAdminState();
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		List<NavigationItem> items = new ArrayList<NavigationItem>();
		items.add(new NavigationItem(541, R.drawable.optionSettingsIcon, R.string.optionSettings, 0));
		return items;
	}

	public final int getDefaultIndex() {
		return 0;
	}

	@Override
	public final List<BaseLinearView> createPages() {
		List<BaseLinearView> pages = new ArrayList<BaseLinearView>();
		FileEncodeAdapter ft = new FileEncodeAdapter(this);
		pages.add(ft);
		ft.onRefresh();

		return pages;
	}

}
