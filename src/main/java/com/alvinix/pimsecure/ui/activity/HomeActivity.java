/*
 * Hosts two tab pages, a summary page and a settings page, under a navigation bar whose tabs come
 * from TabFactory. onCreate adds a settings header icon, hides it and the title bar, registers
 * itself as the tab listener and selects the first tab. Each tab change tells the current page it
 * is being left and stores the new tab index. The options-menu callbacks then use that index to
 * pick the page in pages that handles the menu.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alvinix.MenuItem2;
import com.alvinix.TabMenuHandler;
import com.alvinix.engine.helper.ActivityHelper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.HomeSettingsPage;
import com.alvinix.pimsecure.ui.view.HomeSummaryPage;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure.uilib.view.FilterTab;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseNavigationActivity {
    private View settingsHeaderView;

    // Current select tab index
    private int index;
    public HomeActivity() {
        new Handler();
    }
    @Override
    public final List createNavigationItems() {
        return TabFactory.createHomeTabs();
    }

    @Override
    public final int getDefaultIndex() {
        return 3;
    }

    /**
     * List position is the tab index: pages.get(index) in the menu callbacks relies on the summary
     * page being at 0 and the settings page at 1. Each page is created after it is added.
     */
    @Override
    public final List createPages() {
        List pageList = new ArrayList();
        // Create the two tab pages used as tab contents.
        FilterTab homePage = new HomeSummaryPage(this);
        FilterTab settingsPage = new HomeSettingsPage(this);
        pageList.add(homePage);
        pageList.add(settingsPage);
        homePage.create();
        settingsPage.create();
        return pageList;
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("HomeActivity", "onDestroy");
        com.google.android.apps.analytics.easytracking.a_2.a().g();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create header view
        settingsHeaderView = createNavigationView(new MenuItem2(1,
                                                  R.drawable.header_icon_setting, 0, 0));
        // The header starts hidden because the first tab, index 0, does not show it.
        setViewVisibility(settingsHeaderView.getId(), View.GONE);
        titleBar.setInfoText(R.string.mainactivity_infobar_text);
        titleBar.setVisibility(View.GONE);
        this.setOnTabChangeListener(this);
        // Select the first tab so that its page gets initialized
        selectItem(((MenuItem2) this.tabs.get(0)).id);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Let the current page know that it is being left
        this.getCurrentPage().onLeave();

        // tabId must be a decimal number, or parseInt throws NumberFormatException. The value also
        // indexes pages in the menu callbacks, so it must be below the page count.
        index = Integer.parseInt(tabId);
        // Show the settings header only on the second tab
        switch (index) {
            case 0:
                refreshHeader();
                ActivityHelper.refresh();
                setViewVisibility(settingsHeaderView.getId(), View.GONE);
                break;
            case 1:
                refreshHeader();
                ActivityHelper.refresh();
                setViewVisibility(settingsHeaderView.getId(), View.VISIBLE);
                break;
            // Other indices skip the refresh and leave the header as it was.
            default:
                break;
        }
    }

    /**
     * Returns true with no items so that a menu is allowed; its items are left to the current page
     * in onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Both menu callbacks cast the page at index to TabMenuHandler, so every page in createPages
     * must implement it or a ClassCastException follows. index is 0 until the first tab change.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ((TabMenuHandler) this.pages.get(index)).onItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Let the current tab's page prepare the menu items
        ((TabMenuHandler) this.pages.get(index)).onPrepareMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

}
