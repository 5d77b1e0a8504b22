/*
 * Shows traffic statistics on three tabbed pages: usage, ranking and daily ranking. createPages
 * builds and refreshes them, with nav items from SettingItemClickListener. onCreate puts a
 * settings image in the title bar and selects the first item. onTabChanged records
 * currentTabIndex, sets the title and shows the image on the first two tabs only. The options menu
 * is handed to the page at currentTabIndex, and startTrafficServiceIfNeeded makes at most one
 * traffic reset or accumulate call per activity instance.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.TrafficService;
import com.alvinix.pimsecure_lib.ui.view.DailyTrafficRankingView;
import com.alvinix.pimsecure_lib.ui.view.TrafficRankingView;
import com.alvinix.pimsecure_lib.ui.view.TrafficUsageView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrafficActivity extends BaseNavigationActivity
{
    private static String logTag = "TrafficRankingActivity";
    private TrafficPreferenceLookuper preferences;
    /**
     * Set by startTrafficServiceIfNeeded on its first run, so later calls do nothing.
     */
    private boolean checked;
    TrafficActivity activity;
    private ImageView rightView;
    /**
     * Last tab index seen by onTabChanged. The menu methods use it to pick from pages, so the tab
     * order has to match the page order from createPages.
     */
    private int currentTabIndex;

    public TrafficActivity()
    {
        checked = false;
    }

    @Override
    public final List<NavigationItem> createNavItems()
    {
        return SettingItemClickListener.getTrafficNavItems();
    }

    @Override
    public final List<BaseLinearView> createPages()
    {
        List<BaseLinearView> views = new ArrayList<BaseLinearView>();
        TrafficUsageView trafficUsageView = new TrafficUsageView(this);
        TrafficRankingView trafficRankingView = new TrafficRankingView(this);
        DailyTrafficRankingView mDailyTrafficRankingView = new DailyTrafficRankingView(this);
        // List order here is the tab order: 0 usage, 1 ranking, 2 daily ranking.
        views.add(trafficUsageView);
        views.add(trafficRankingView);
        views.add(mDailyTrafficRankingView);
        trafficUsageView.onRefresh();
        trafficRankingView.onRefresh();
        mDailyTrafficRankingView.onRefresh();
        return views;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activity = this;
        setTitleRes(R.string.traffic_title);
        preferences = TrafficPreferenceLookuper.getInstance(activity);

        rightView = new ImageView(activity);
        rightView.setImageResource(R.drawable.traffic_settings);
        rightView.setOnClickListener(new TrafficSettingsOpenListener(this));
        titleBar.setRightView(rightView);

        if(!ComodoPimApplication.debugMode)
            setBackButton();

        // The listener is set before the first item is selected, so that selection can reach
        // onTabChanged and set the title and image.
        setTabChangeListener(this);
        selectItemById(navItems.get(0).id);

    }

    @Override
    public void onTabChanged(String tabId)
    {
        getCurrentPage().onStart();
        int index;

        currentTabIndex = Integer.parseInt(tabId);
        // index holds the title resource id of the tab's nav item, not a position.
        index = navItems.get(currentTabIndex).titleRes;

        // Tabs 0 and 1 show the settings image and tab 2 hides it; any other index changes neither
        // the title nor the image.
        switch (currentTabIndex)
        {
        case 0:
            rightView.setVisibility(View.VISIBLE);
            setTitleRes(index);
            break;
        case 1:
            new SimpleDateFormat("MM/dd/yyyy");
            rightView.setVisibility(View.VISIBLE);
            setTitleRes(index);
            break;
        case 2:
            rightView.setVisibility(View.GONE);
            setTitleRes(index);
            break;

        default:
            break;
        }
    }

    public final void startTrafficServiceIfNeeded()
    {
        if (!checked)
        {
            // Builds today's month and day as MMdd, so 7 March gives "0307". If the stored due-day
            // log differs, resetTraffic runs. Otherwise accumulateTraffic runs with 0 when a
            // mobile network is connected and its GPRS setting is on, else with 1 when Wi-Fi is
            // connected and its setting is on.
            Calendar mCalendar = Calendar.getInstance();
            int month = 1 + mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DATE);
            String startCal = String.format("%02d%02d", month, day);
            if (!preferences.getDueDayLog().equals(startCal))
            {
                TrafficService
                        .resetTraffic(activity, 1);
            }
            else if (TrafficUtils.isMobileNetworkConnected(activity)
                    && preferences.getGprsIsOpen())
            {
                TrafficService
                        .accumulateTraffic(activity, 0);
            }
            else if (TrafficUtils.isWifiConnected(activity)
                    && preferences.getWifiIsOpen())
            {
                TrafficService
                        .accumulateTraffic(activity, 1);
            }
            // Set whichever branch ran, including none, so the check happens at most once per
            // instance.
            checked = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        AppLog.log(logTag, "onCreateOptionsMenu()");
        // Returning true lets the menu show; each page adds its items in onPrepareOptionsMenu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The current page handles the item first, then the base class does.
        BaseLinearView page = pages.get(currentTabIndex);
        page.onMenuItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        BaseLinearView page = pages.get(currentTabIndex);
        // Runs each time the menu is about to show, so the current tab's page gets to fill it
        // every time.
        page.onCreateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }
}
