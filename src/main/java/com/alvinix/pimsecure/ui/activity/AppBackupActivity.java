/*
 * Shows a single backup page: createPages builds one ListSectionBuilder driven by a BackupAction,
 * with the first tab view as its footer, and onCreate selects the first tab after the base class
 * and setupNavigation have run. onTabSelected shows only the tab view at the chosen index, and
 * postStatus hands status text to a handler bound to the main thread.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alvinix.ActivityState;
import com.alvinix.MenuItem2;
import com.alvinix.core.backup.action.BackupAction;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.ListSectionBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * BackupPage:you can backup information which exist on your phone.
 */
public class AppBackupActivity extends BackupBaseAcvivity {

    private View[] tabViews;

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
        // tabViews is assigned only here, so onTabSelected needs createPages to have run; null
        // entries are skipped there.
        tabViews = ActivityState.createTabViews(this);
        View[] v = tabViews;

        List pages = new ArrayList();
        ListSectionBuilder builder = new ListSectionBuilder(this);

        builder.setAction(new BackupAction(this));
        builder.setup();
        builder.setFooterView(v[0]);
        pages.add(builder);

        return pages;
    }

    @Override
    protected final void onTabSelected(int position) {
        super.onTabSelected(position);
        for (int i = 0; i < tabViews.length; i++) {
            if (null == tabViews[i]) {
                continue;
            }

            if (position == i) {
                tabViews[i].setVisibility(View.VISIBLE);
            } else {
                tabViews[i].setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final List createNavigationItems() {
        return TabFactory.backupTabs();
    }

    @Override
    public final int getDefaultIndex() {
        return 3;
    }

    /**
     * Created at construction on the main thread, so BackupStatusRunnable runs on the UI thread
     * whichever thread calls postStatus.
     */
    private Handler handler2 = new Handler();

    public final void postStatus(final String format) {
        handler2.post(new BackupStatusRunnable(this, format));
    }

}
