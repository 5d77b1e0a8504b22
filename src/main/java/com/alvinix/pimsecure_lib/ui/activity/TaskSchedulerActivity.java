/*
 * Hosts the task schedule list as the only page of a navigation activity whose nav items come from
 * SettingItemClickListener. onCreate selects the first nav item and then hides the tab strip.
 * onTabChanged starts the current page and sets the title from that tab's nav item.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.TaskScheduleView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.List;

public class TaskSchedulerActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener
{
    public TaskSchedulerActivity()
    {
    }

    @Override
    public final List<BaseLinearView> createPages()
    {
        List<BaseLinearView> views = new ArrayList<BaseLinearView>();
        TaskScheduleView taskScheduleView = new TaskScheduleView(this);
        views.add(taskScheduleView);
        // The page is refreshed before the list is handed to the base class.
        taskScheduleView.onRefresh();
        return views;
    }

    @Override
    public final List<NavigationItem> createNavItems()
    {
        return SettingItemClickListener.getSchedulerNavItems();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        showTitleIcon();
        if(!ComodoPimApplication.debugMode)
            setBackButton();
        // Registered before the first item is selected, so that selection can reach onTabChanged.
        setTabChangeListener(this);
        selectItemById(navItems.get(0).id);
        tabContainer.setVisibility(View.GONE);
    }

    @Override
    public void onTabChanged(String tabId)
    {
       getCurrentPage().onStart();
       // Tab ids are parsed as decimal indexes into navItems; a non-numeric id throws
       // NumberFormatException.
       int index = Integer.parseInt(tabId);
       setTitleRes(navItems.get(index).titleRes);
    }

}
