/*
 * Turns the navigation bar into a set of switchable pages. createPages supplies the FilterTab
 * pages in the same order as tabs, and the page on screen is held in currentPage. A bar click
 * first lets the base class restyle the items, then deselects the old page and swaps in the page
 * at the clicked tab's position. It re-adds that page to mainView and passes the position as a
 * string to the tab listener, whose onTabChanged updates the title. Pause and resume are forwarded
 * to the current page, and every page is destroyed with the activity.
 */
package com.alvinix.pimsecure.uilib.activity;

import android.util.Log;
import android.view.View;
import android.widget.TabHost.OnTabChangeListener;

import com.alvinix.MenuItem2;
import com.alvinix.pimsecure.uilib.view.FilterTab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseNavigationActivity extends BaseUIActivity implements OnTabChangeListener{

    /**
     * Indexed in parallel with tabs: pages.get(i) is the page for tabs.get(i).
     */
    protected List pages = new ArrayList();
    protected FilterTab currentPage;
    private OnTabChangeListener tabListener;
    
    public final FilterTab getCurrentPage() {
        return currentPage;
    }
    
    public abstract List createPages();
    
    protected void initPages() {
        
    }
    
    // position of the tab the view belongs to, -1 if none; the id itself when it is the given one
    protected final int findIndexById(View v, int id) {
        
        int tabSize = tabs.size();

        if (v.getId() != id) {
            for (int i = 0; i < tabSize; ++i) {
                if (v.getId() == ((MenuItem2)tabs.get(i)).id) {
                    return i;
                }
            }
            return -1;
        }
        
        return id;
    }

    
    @Override
    protected void onDestroy() {
        // Each page gets destroy before the activity's own teardown runs.
        for (Iterator iter = pages.iterator(); iter.hasNext();) {
            FilterTab page = (FilterTab)iter.next();
            
            page.destroy();
            
        }
        super.onDestroy();
    }
    

    @Override
    public final View createContentView() {
        
        // Pages are built lazily on the first call, which comes from the base onCreate. Later
        // calls return whichever page is current.
        if (currentPage == null) {
            initPages();
            pages = createPages();
            // An empty page list leaves currentPage null, so refreshContent adds nothing.
            if (pages.size() != 0) {
                currentPage = (FilterTab)pages.get(0);
            }
        }
        return currentPage;
    }

    @Override
    public void onHeadViewClick(View view) {
        currentPage.onHeadViewClick(view);
    }

    @Override
    public void onNavigationBarItemClick(View view) {
        onNavigationBarItemClickImlp(view);
    }

    @Override
    public void onNavigationBarItemClickImlp(View view) {
        
        int index = -1;
        // Captured before the base call, because that call overwrites currentId with the clicked
        // item's id.
        int oldTabId = currentId;
        super.onNavigationBarItemClickImlp(view);
        
        int len = tabs.size();
        // Finds the previously selected tab so its page, at the same position, is told it lost
        // focus. oldIndex stays -1 if currentId matched no tab.
        int oldIndex = -1;
        //notify old view
        for (int i = 0; i < len; i++) {
            if (((MenuItem2)tabs.get(i)).id == oldTabId) {
                FilterTab page = (FilterTab)pages.get(i);
                page.onDeselected();
                oldIndex = i;
                break;
            }
            
        }
        // currentIndex ends up holding the previous position, which onTabChanged logs as "last".
        currentIndex = oldIndex;

        // Example with tab ids 10, 20, 30, 10 selected and a click on 30: the page at 0 is
        // deselected and currentIndex becomes 0. This call then returns 2, pages.get(2) becomes
        // current, and the listener receives "2".
        index = findIndexById(view, oldTabId);
        if (view.getId() != oldTabId && index >= 0)
        {
            // mainView is cleared before refreshContent because createContentView now returns the
            // already set currentPage. As a result, only that page ends up in the container.
            currentPage = (FilterTab)pages.get(index);
            mainView.removeAllViews();
            //notify refresh
            refreshContent();
        }
        
        
        // Clicking the already selected tab neither swaps pages nor notifies the listener.
        if (view.getId() != oldTabId && tabListener != null) {
            tabListener.onTabChanged(String.valueOf(index));
        }
        
       
            
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPage.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentPage.onResume();
    }

    @Override
    public void onTabChanged(String value) {
        
        // notify old page
        currentPage.onTabChanged();
        
        // When reached through the tab listener, currentPage has already been switched, so the
        // onTabChanged call above goes to the newly selected page.
        int index = Integer.parseInt(value);
        
        Log.d("BaseNavigationActivity", "last: "+currentIndex+" now:"+index);
        
        
        // The title comes from the tab at the new position, so the value must be a valid position
        // in tabs.
        setTitleText(((MenuItem2)tabs.get(index)).titleRes);
        
        onTabSelected(index);
    }
    
    protected void onTabSelected(int index) {
        
    }
    
    /**
     * Receives the position string after each change of tab. This activity can register itself,
     * since it implements the same interface.
     */
    public final void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
        tabListener = tabChangeListener;
    }

}
