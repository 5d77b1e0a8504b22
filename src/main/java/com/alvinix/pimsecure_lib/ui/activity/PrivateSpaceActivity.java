/*
 * Hosts three private pages (messages, calls and contacts) in a tabbed navigation base activity.
 * createPages builds and refreshes the pages in the order that the tab indices use. onCreate
 * records itself in the static instance, sets back navigation, notes in debug mode whether it was
 * opened from contact selection, and adds a hidden action button to the title bar. It then opens
 * the first page through initNavigation and sets the title. Each tab change updates the current
 * page and the title, and shows the action button only from the third tab on.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.PrivateCallView;
import com.alvinix.pimsecure_lib.ui.view.PrivateContactView;
import com.alvinix.pimsecure_lib.ui.view.PrivateSmsThreadView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseNavigationListActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.List;

public class PrivateSpaceActivity extends BaseNavigationListActivity implements
        TabHost.OnTabChangeListener {
    /**
     * Overwritten with each new instance in onCreate and readable from any class without a
     * reference.
     */
    public static Context instance;

    ImageView rightButton;

    @Override
    public final List<NavigationItem> createNavItems() {
        return SettingItemClickListener.getPrivateSpaceNavItems();
    }

    @Override
    public final List<BaseLinearView> createPages() {

        // The list order (SMS, calls, contacts) gives the indices 0, 1 and 2 that onTabChanged and
        // the title lookups use.
        List<BaseLinearView> pages = new ArrayList<BaseLinearView>();
        BaseLinearView smsTab = new PrivateSmsThreadView(this);
        BaseLinearView callTab = new PrivateCallView(this);
        BaseLinearView contactTab = new PrivateContactView(this);

        pages.add(smsTab);
        pages.add(callTab);
        pages.add(contactTab);

        // Each page loads its data once here, before any tab is shown.
        smsTab.onRefresh();
        callTab.onRefresh();
        contactTab.onRefresh();

        return pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // Only in debug mode, and only when the extra "comefrom" equals "select_contact", does
        // this become true.
        boolean fromSelect = false;
        if (ComodoPimApplication.debugMode) {
            setBackButtonIntent(new Intent(this, PrivateSpaceMainActivity.class));
            Bundle bundle = getIntent().getExtras();
            if ((bundle != null)
                    && (bundle.getString("comefrom") != null)
                    && (bundle.getString("comefrom").equals("select_contact"))) {
                fromSelect = true;
            }
        } else {
            setBackButton();
        }

        rightButton = new ImageView(this);
        // Starts hidden; onTabChanged shows it only for index 2 and above.
        rightButton.setVisibility(View.GONE);
        rightButton.setImageResource(R.drawable.ic_private_space_action);
        rightButton
                .setOnClickListener(new PrivateSpaceOpenClickListener(this));

        titleBar.setRightView(rightButton);

        initNavigation(this);

        int tabPageIndex = 0;
        // Example: on API 18 with fromSelect the title comes from item 2; on API 19 and above it
        // is always item 1, whatever fromSelect says.
        if (Build.VERSION.SDK_INT >= 19) {
            tabPageIndex = 1;
        } else {
            tabPageIndex = 0;
            if (fromSelect) {
                tabPageIndex = 2;
            }
        }
        this.setTitleRes(navItems.get(tabPageIndex).title);
    }

    /**
     * Listens to the tabs and opens the first page: from API 19 on the calls page (the SMS pages
     * cannot manage messages there), else the messages page.
     */
    private static void initNavigation(PrivateSpaceActivity activity) {
        activity.setTabChangeListener(activity);
        int index = Build.VERSION.SDK_INT >= 19 ? 1 : 0;
        activity.onNavigationBarItemClick(activity.findItemView(activity.navItems.get(index).id));
    }

    @Override
    public void onTabChanged(String tabId) {
        this.getCurrentPage().update();
        // Tab ids are parsed as decimal indices, so they must be "0", "1" or "2"; a non-numeric id
        // throws NumberFormatException.
        int index = Integer.parseInt(tabId);
        this.setTitleRes(navItems.get(index).titleRes);

        switch (index) {
            // Indices 0 and 1 hide the action button; every other index shows it.
            case 0:
                rightButton.setVisibility(View.GONE);
                break;
            case 1:
                rightButton.setVisibility(View.GONE);
                break;

            default:
                rightButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In debug mode back opens PrivateSpaceMainActivity and finishes this one.
        if (ComodoPimApplication.debugMode) {
            startActivityAndFinish(this, PrivateSpaceMainActivity.class);
        } else {
            super.onBackPressed();
        }
    }
}
