/*
 * Restore counterpart of the backup screen: one ListSectionBuilder page driven by a RestoreAction,
 * with the first tab view as its footer, the first tab selected in onCreate, and status text
 * posted through a handler bound to the main thread.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alvinix.ActivityState;
import com.alvinix.MenuItem2;
import com.alvinix.core.backup.action.RestoreAction;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.ListSectionBuilder;

import java.util.ArrayList;
import java.util.List;

public class AppRestoreActivity extends BackupBaseAcvivity {

    private View[] tabViews;

    /**
     * Built when the activity is constructed, so the runnables posted by postStatus run on the
     * main thread.
     */
    private Handler handler3 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavigation(this);
        titleBar.setTitleText(R.string.mainactivity_infobar_text);
        navigationBar.setVisibility(View.GONE);
        selectItem(((MenuItem2) tabs.get(0)).id);
    }

    @Override
    public final List createPages() {
        ActivityState activityState = this.activityState;
        // With no onTabSelected override here, tabViews only supplies the footer view.
        tabViews = ActivityState.createTabViews(this);
        View[] v = tabViews;

        List pages = new ArrayList();
        ListSectionBuilder builder = new ListSectionBuilder(this);

        builder.setAction(new RestoreAction(this));
        builder.setup();
        builder.setFooterView(v[0]);
        pages.add(builder);

        return pages;
    }

    @Override
    public final List createNavigationItems() {
        return TabFactory.restoreTabs();
    }

    @Override
    public final int getDefaultIndex() {
        return 3;
    }

    public final void postStatus(final String format) {
        handler3.post(new RestoreStatusRunnable(this, format));
    }
}
