/*
 * Adds menu handling to paged navigation. The list view of every page gets a context menu. Context
 * and options menu callbacks are handed to whichever page is current, either before or instead of
 * the default handling.
 */
package com.alvinix.pimsecure.uilib.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.alvinix.pimsecure.uilib.view.FilterTab;
import com.alvinix.pimsecure.uilib.view.ListPageView;

import java.util.Iterator;

public abstract class BaseNavigationListActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // By the time super.onCreate returns, the base onCreate has called createContentView,
        // which filled pages, so this loop sees all of them. Pages without a list view are
        // skipped.
        for (Iterator iter = pages.iterator(); iter.hasNext();) {
            FilterTab filterTab = (FilterTab)iter.next();
            ListView lv = filterTab.getListView();
            if (lv != null) {
                registerForContextMenu(lv);
            }
            
        }
        
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        FilterTab page = getCurrentPage();
        
        // The page is notified without the item, and the return value comes from the default
        // handler.
        page.onContextItemSelected();
        
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // get current page and show menu
        FilterTab page = getCurrentPage();
        
        page.onCreateContextMenu(menu);
        
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        FilterTab page = getCurrentPage();
        
        page.onOptionsItemSelected(item);
        
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FilterTab page = getCurrentPage();
        // Options menus are left entirely to the current page. Its result decides whether the menu
        // is shown, and the default implementation is not called.
        return page.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        FilterTab page = getCurrentPage();
        return page.onPrepareOptionsMenu(menu);
    }
    
    public final ListPageView getListPage() {
        // Only valid when the current page is a ListPageView; otherwise the cast throws
        // ClassCastException.
        return (ListPageView)super.getCurrentPage();
    }

}
