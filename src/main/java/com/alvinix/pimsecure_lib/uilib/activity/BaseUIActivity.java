/*
 * Base activity for screens built on the bottom navigation layout. onCreate inflates the layout
 * and finds the title, header, tab and content containers. It adds one weighted view per
 * NavigationItem from createNavItems, then shows the view from getCurrentView. Item clicks reach
 * onNavigationBarItemClick through NavItemClickListener, and onNavigationBarItemClickImlp
 * highlights the chosen item and records selectedId. Several launch helpers finish the activity
 * only when ComodoPimApplication.debugMode is set.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvinix.ViewInfo;
import com.alvinix.ItemViewFactory;
import com.alvinix.PreferenceStore;
import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.TitleBarView;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;
import com.alvinix.pimsecure_lib.uilib.preference.ComodoViewFlipper;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseUIActivity extends BaseActivityGroup {
    public LayoutInflater inflater;
    protected LinearLayout tabContainer;
    protected LinearLayout bodyContainer;
    protected LinearLayout bottomBar;
    public LinearLayout contentContainer;
    /**
     * Shared PreferenceStore singleton, fetched when the activity is constructed.
     */
    public PreferenceStore manager = PreferenceStore.getInstance();
    protected LinearLayout headerBar;
    protected View currentView;
    protected TitleBarView titleBar;
    protected ComodoViewFlipper viewFlipper;
    protected ItemViewFactory itemViewFactory;
    protected List<NavigationItem> navItems;
    /**
     * Id of the highlighted navigation item; it keeps its old value if a clicked tag matches no
     * item.
     */
    protected int selectedId;
    /**
     * Index of the page selected before the latest click, or -1 for none; BaseNavigationActivity
     * assigns it on each item click.
     */
    protected int lastIndex = -1;
    /** True between onResume and onPause. */
    protected boolean isForeground;
    private List<ViewInfo> viewInfos = new ArrayList();

    public BaseUIActivity() {
    }

    public final TitleBarView getTitleBar() {
        return this.titleBar;
    }

    public abstract List<NavigationItem> createNavItems();

    /**
     * Supplies the view that showCurrentView places in the content container; returning null
     * leaves the container as it is.
     */
    public abstract View getCurrentView();

    /**
     * Item views are looked up by their NavigationItem id, so each item view must carry that id as
     * its view id; returns null when none matches.
     */
    public final View findItemView(int id) {
        return this.tabContainer.findViewById(id);
    }

    public abstract void onNavigationBarItemClick(View v);

    public final PreferenceStore getManager() {
        return this.manager;
    }

    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    public void setHeaderBarView(View view) {
        this.headerBar.removeAllViews();
        this.headerBar.addView(view);
    }

    /**
     * Appends without clearing the container, so a caller that swaps views must remove the old
     * ones first, as BaseNavigationActivity does.
     */
    public final void showCurrentView() {
        this.currentView = getCurrentView();
        if (this.currentView != null) {
            // The view fills the container in both directions.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.contentContainer.addView(this.currentView, lp);
        }
    }

    public static boolean isTabletMode() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.bottom_bar_navigation);

        this.tabContainer = (LinearLayout) findViewById(R.id.tabs_container);
        this.titleBar = ((TitleBarView) findViewById(R.id.title_bar));
        this.contentContainer = ((LinearLayout) findViewById(R.id.body_container));
        this.bottomBar = ((LinearLayout) findViewById(R.id.bottom_bar));
        this.bodyContainer = ((LinearLayout) findViewById(R.id.body_container_overall));

        this.viewFlipper = ((ComodoViewFlipper) findViewById(R.id.view_switcher));

        this.inflater = LayoutInflater.from(this);
        this.itemViewFactory = new ItemViewFactory();
        // createNavItems runs only when a subclass has not assigned navItems before calling
        // super.onCreate.
        if (this.navItems == null) {
            this.navItems = createNavItems();
        }
        List<NavigationItem> navItems = this.navItems;
        if ((navItems != null) && (navItems.size() != 0)) {
            Iterator<NavigationItem> iterator = navItems.iterator();
            while (iterator.hasNext()) {
                NavigationItem item = iterator.next();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Weight 1 on every item makes the items split the tab container's space equally.
                params.weight = 1.0F;
                params.gravity = Gravity.CENTER;
                View itemView = ItemViewFactory.createItemView(this, item);

                // the last item has no separator after it
                if (!iterator.hasNext()) {
                    LinearLayout separator = (LinearLayout) itemView.findViewById(R.id.navigation_bar_item_separator);
                    separator.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new NavItemClickListener(this, this));
                this.tabContainer.addView(itemView, params);
            }
        } else {
            // With no items (null or empty list) the whole tab bar is hidden.
            this.tabContainer.setVisibility(View.GONE);
        }
        this.headerBar = ((LinearLayout) findViewById(R.id.header_bar));

        // Runs after navItems and the containers exist, because subclasses such as
        // BaseNavigationActivity build their pages inside getCurrentView.
        showCurrentView();

        if (ComodoPimApplication.debugMode) {
            // Locks landscape orientation (constant 0) in debug mode.
            setRequestedOrientation(0);
            MainHomePage homePage = MainHomePage.getInstance(this);
            homePage.initButtons();
            // scrollView is a static view shared across activities. A view can have only one
            // parent, so it is detached from any other container before being inserted at index 0.
            if ((MainHomePage.scrollView.getParent() != null) && (MainHomePage.scrollView.getParent() != this.bodyContainer)) {
                ((ViewGroup) MainHomePage.scrollView.getParent()).removeAllViews();
            }
            this.bodyContainer.addView(MainHomePage.scrollView, 0);
        }
    }

    protected void onResume() {
        super.onResume();
        isForeground = true;
        if (ComodoPimApplication.debugMode) {
        }
    }

    protected void onNavigationBarItemClickImlp(View clickedView) {
        // The clicked view's tag must be a NavigationItem; the tag's id, not the view id, decides
        // the selection.
        int newId = ((NavigationItem) clickedView.getTag()).id;

        Iterator<NavigationItem> iterator = this.navItems.iterator();
        while (iterator.hasNext()) {
            NavigationItem navItem = iterator.next();
            View itemView = findItemView(navItem.id);
            LinearLayout contentView = (LinearLayout) itemView.findViewById(R.id.content_container);
            // Every item gets the normal background except the one matching newId, which gets the
            // pressed background and becomes selectedId.
            if (navItem.id != newId) {
                contentView.setBackgroundResource(R.drawable.bottom_tips);
            } else {
                contentView.setBackgroundResource(R.drawable.bottom_tips_press);
                this.selectedId = (navItem.id);
            }
        }

        // item 511 shows a notice on API level 19 and later
        if ((Build.VERSION.SDK_INT >= 19) && (newId == 511)) {
            Toast.makeText(getApplicationContext(), R.string.kitkat_notice, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Selects an item without a click. The call is dispatched virtually, so in
     * BaseNavigationActivity it also switches the page and notifies the tab listener.
     */
    public final void selectItemById(int id) {
        onNavigationBarItemClickImlp(findItemView(id));
    }

    /**
     * Compares the positions of the first %d and %s. Example: "%d files in %s" gives 0 < 12, true;
     * "%s has %d" gives 7 < 0, false. A missing placeholder counts as -1, so a string with only %s
     * gives true and one with neither gives false.
     */
    public final boolean hasDigitBeforeString(int resId) {
        String tips = getString(resId);
        int d = tips.indexOf("%d");
        int s = tips.indexOf("%s");
        return d < s;
    }

    public final void setTitleRes(int resId) {
        this.titleBar.setTitle(resId);
    }

    public final void setTitleText(String title) {
        this.titleBar.setTitle(title);
    }

    /**
     * Replaces the title bar's left view with a back icon that finishes this activity.
     */
    public void setBackButton() {
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.drawable.go_back);
        backView.setOnClickListener(new FinishOnClickListener(this));
        this.titleBar.setLeftView(backView);
    }

    /**
     * Finishes only in debug mode, and then the context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void finishIfNeeded(Context context) {
        if (ComodoPimApplication.debugMode) {
            ((Activity) context).finish();
        }
    }

    /**
     * Called after a screen was started from this one (in debug mode this one finishes).
     */
    public final void onActivityLaunched() {
        finishIfNeeded(this);
    }

    public static void afterStartActivity(Context context) {
        finishIfNeeded(context);
    }

    /**
     * The new activity is started from this activity, but the context passed in is what gets
     * finished, so it must be an Activity.
     */
    protected final void startActivityAndFinish(Context context,
                                                Class<?> activityClass) {
        startActivity(new Intent(context, activityClass));
        ((Activity) context).finish();
    }

    /**
     * Same back icon as setBackButton, but a click starts the intent before finishing this
     * activity.
     */
    public final void setBackButtonIntent(Intent intent) {
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.drawable.go_back);
        backView.setOnClickListener(new StartIntentOnClickListener(this, intent));
        this.titleBar.setLeftView(backView);
    }

    public final void showTitleIcon() {
        this.titleBar.setTitleIcon(R.drawable.logo);
    }
}
