/*
 * Navigation activity whose pages may hold lists. Each page's ListView is registered for context
 * menus, and context and options menu callbacks go to the current page before the default
 * handling.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.alvinix.pimsecure_lib.uilib.view.BaseListView;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

public abstract class BaseNavigationListActivity extends
        BaseNavigationActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pages is already filled here, because super.onCreate shows the current view and
        // getCurrentView creates the pages.
        for (BaseLinearView view: this.pages) {
            ListView listView = view.getListView();
            if (listView != null) {
                registerForContextMenu(listView);
            }
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        getCurrentPage().canClose();
        return super.onContextItemSelected(item);
    }

    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        getCurrentPage().onCreateContextMenu(menu);
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        getCurrentPage().onMenuItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The current page's return value decides whether the menu is displayed.
        return getCurrentPage().onPrepareMenu(menu);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return getCurrentPage().onCreateMenu(menu);
    }

    public final BaseListView getListPage() {
        // Throws ClassCastException when the current page is not a BaseListView.
        return (BaseListView) super.getCurrentPage();
    }
}
