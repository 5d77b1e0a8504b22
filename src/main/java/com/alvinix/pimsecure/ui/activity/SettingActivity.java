/*
 * Hosts a single SettingListView page in the navigation base, with the title and navigation bars
 * hidden. initPages reads a ContactSource from an intent extra and createPages hands it to the
 * list view; if the extra is missing, the view gets null. Switching tabs refreshes the current
 * page.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.MenuItem2;
import com.alvinix.core.ContactSource;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure.ui.view.SettingListView;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener {

	private ContactSource dataSource;

	@Override
	public final List createNavigationItems() {
		return tabFactory.getSettingTabs();
	}

	@Override
	public final List createPages() {
		List l = new ArrayList();
		SettingListView contactList = new SettingListView(this, dataSource);
		contactList.init();
		l.add(contactList);

		return l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar.setVisibility(View.GONE);
		setOnTabChangeListener(this);
		// Selects the first tab by its id so that a page shows at start.
		selectItem(((MenuItem2)tabs.get(0)).id);

		navigationBar.setVisibility(View.GONE);
	}

	@Override
	public void onHeadViewClick(View v) {
	}

	@Override
	public void onTabChanged(String tabId) {
		getCurrentPage().refresh();
	}

	@Override
	public final int getDefaultIndex() {
		return 0;
	}

	@Override
	protected final void initPages() {
		super.initPages();
		Intent intent = getIntent();
		dataSource = (ContactSource) intent.getSerializableExtra("com.alvinix.pimsecure.datasource");
	}
}
