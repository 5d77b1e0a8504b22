/*
 * Runs a two-page software manager: createPages builds a SoftwareListView and a
 * SoftwareAppListView, and onCreate adds two bar views, an uninstall button and a select-all check
 * box. barViews is indexed like the tabs, so on each tab change only the view at that tab's index
 * is visible. onTitleClick remembers the clicked view when findIndexById returns 1, and
 * clickBarItem later replays that view through onNavigationBarItemClick. The AppListController is
 * made in onCreate and initialized in onInit.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alvinix.MenuItem2;
import com.alvinix.core.PlatformInfo;
import com.alvinix.core.software.AppListController;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.SoftwareAppListView;
import com.alvinix.pimsecure.ui.view.SoftwareListView;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationListActivity;
import com.alvinix.pimsecure.uilib.view.CheckBoxView;

import java.util.ArrayList;
import java.util.List;

public class SoftwareManagerActivity extends BaseNavigationListActivity {

	private String logTag = "SoftwareManagerActivity";

	/**
	 * Position i is shown only while tab i is selected; null slots are skipped.
	 */
	private View[] barViews;

	private View selectedView;

	@Override
	public final List createNavigationItems() {
		return tabFactory.getSoftwareManagerTabs();
	}

	@Override
	public final int getDefaultIndex() {
		return 1;
	}

	@Override
	public final List createPages() {
		List l = new ArrayList();
		SoftwareListView write = new SoftwareListView(this);
		l.add(write);
		write.init();

		SoftwareAppListView app = new SoftwareAppListView(this);
		l.add(app);
		app.init();

		return l;
	}

    @Override
    public final boolean onTitleClick(final View v) {
        boolean isTitleClick = false;
        int buttonId = findIndexById(v , currentId);
        if (buttonId == 1)
        {
            isTitleClick = true;
            selectedView = v;
        }

        return isTitleClick;
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View uninstallButton = createNavigationView(
		        new MenuItem2(6, R.drawable.header_btn_icon_kill, R.string.app_manage_uninstall_selected, 4));

		CheckBoxView titlebarCheckBox = new CheckBoxView(this);
		addToTitleBar(titlebarCheckBox);
		// Stays hidden until tab 1 is selected, and starts with the action manager's select-all
		// state.
		titlebarCheckBox.setVisibility(View.GONE);

		titlebarCheckBox.init(this);
		titlebarCheckBox.setChecked(getActionManager().isSelectAll());


		barViews = new View[] {uninstallButton, titlebarCheckBox};

		// onInit dereferences listController, so it relies on this assignment having run.
		listController = new AppListController(this, actionManager);


		setOnTabChangeListener(this);
		selectItem(((MenuItem2)tabs.get(0)).id);
	}

	/**
	 * selectedView is null until onTitleClick has matched a click, and is passed on as is.
	 */
	public final void clickBarItem() {
	    onNavigationBarItemClick(selectedView);
	}

	@Override
	public void onHeadViewClick(View v) {
	    getCurrentPage().onTitleClick(v);
	}

	@Override
	public void onTabChanged(String tabId) {
	    getListPage().refresh();

		// Tab ids must be decimal integers that index into tabs, or parseInt throws
		// NumberFormatException. Example: tab "1" shows the check box and hides the uninstall
		// button.
		int id = Integer.parseInt(tabId);
		setHeaderTitle(((MenuItem2)tabs.get(id)).title);

		int length = barViews.length;
		for (int i = 0; i < length; i++) {
			if (barViews[i] != null) {
				if (id == i) {
					barViews[i].setVisibility(View.VISIBLE);
				} else {
					barViews[i].setVisibility(View.GONE);
				}
			}
		}
	}

	public final void refreshTitleBar() {
		titleBar.setTitleText(PlatformInfo.instance.getName());
		titleBar.setSubtitleText(PlatformInfo.instance.getVersion());
	}
	
	private AppListController listController;

	@Override
    protected final void onInit() {
        listController.init(this);
    }

}
