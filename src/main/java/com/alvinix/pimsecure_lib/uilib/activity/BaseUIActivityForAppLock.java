/*
 * Variant of the bottom navigation base activity for app lock screens. onCreate sets the same
 * layout and finds the same containers, but creates no navigation items itself and adds no content
 * view. Tabs appear only if a subclass assigns navItems before calling super.onCreate, and item
 * clicks reach onNavigationBarItemClick through AppLockNavItemClickListener. In debug mode it
 * locks landscape orientation but, unlike BaseUIActivity, adds no home page.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.ViewInfo;
import com.alvinix.ItemViewFactory;
import com.alvinix.PreferenceStore;
import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.TitleBarView;
import com.alvinix.pimsecure_lib.uilib.preference.ComodoViewFlipper;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseUIActivityForAppLock extends BaseActivityGroup {
	protected LayoutInflater inflater;
	protected LinearLayout tabContainer;
	protected LinearLayout bodyContainer;
	protected LinearLayout bottomBar;
	protected LinearLayout contentContainer;
	protected LinearLayout headerBar;
	protected View currentView;
	protected TitleBarView titleBar;
	protected ComodoViewFlipper viewFlipper;
	protected ItemViewFactory itemViewFactory;
	protected List<NavigationItem> navItems;
	/**
	 * -1 means no item is selected; nothing in this class changes it.
	 */
	protected int selectedId = -1;
	private List<ViewInfo> viewInfos = new ArrayList();

	protected PreferenceStore manager = PreferenceStore.getInstance();

	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * headerBar is assigned near the end of onCreate, so this works only after onCreate has
	 * finished.
	 */
	public void setHeaderBarView(View view) {
		this.headerBar.removeAllViews();
		this.headerBar.addView(view);
	}

	public static boolean isTabletMode() {
		return false;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below.
		setContentView(R.layout.bottom_bar_navigation);

		this.tabContainer = (LinearLayout) findViewById(R.id.tabs_container);
		this.titleBar = ((TitleBarView) findViewById(R.id.title_bar));
		this.contentContainer = ((LinearLayout) findViewById(R.id.body_container));
		this.bottomBar = ((LinearLayout) findViewById(R.id.bottom_bar));
		this.bodyContainer = ((LinearLayout) findViewById(R.id.body_container_overall));

		this.viewFlipper = ((ComodoViewFlipper) findViewById(R.id.view_switcher));

		this.inflater = LayoutInflater.from(this);
		this.itemViewFactory = new ItemViewFactory();
		// navItems keeps whatever value a subclass assigned before super.onCreate; if there was
		// none, it stays null and the tab bar below is hidden.
		if (this.navItems == null) {
			this.navItems = null;
		}
		List<NavigationItem> navItems = this.navItems;
		if ((navItems != null) && (navItems.size() != 0)) {
			Iterator<NavigationItem> iterator = navItems.iterator();
			while (iterator.hasNext()) {
				NavigationItem item = iterator.next();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Equal weight splits the tab container's space evenly across the items.
				params.weight = 1.0F;
				params.gravity = Gravity.CENTER;
				View itemView = ItemViewFactory.createItemView(this, item);

				// the last item has no separator after it
				if (!iterator.hasNext()) {
					LinearLayout separator = (LinearLayout) itemView.findViewById(R.id.navigation_bar_item_separator);
					separator.setVisibility(View.GONE);
				}

				itemView.setOnClickListener(new AppLockNavItemClickListener(this, this));
				this.tabContainer.addView(itemView, params);
			}
		} else {
			this.tabContainer.setVisibility(View.GONE);
		}
		this.headerBar = ((LinearLayout) findViewById(R.id.header_bar));

		// currentView is null here, so no view is added to the content container during creation.
		this.currentView = null;
		if (this.currentView != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			this.contentContainer.addView(this.currentView, lp);
		}

		if (ComodoPimApplication.debugMode) {
			// Landscape orientation (constant 0) in debug mode.
			setRequestedOrientation(0);
		}
	}

	protected void onResume() {
		super.onResume();
		if (ComodoPimApplication.debugMode) {
		}
	}

	public abstract void onNavigationBarItemClick(View v);

	/**
	 * titleBar is set in onCreate; calling this earlier throws NullPointerException.
	 */
	public final void setTitleRes(int resId) {
		this.titleBar.setTitle(resId);
	}
}
