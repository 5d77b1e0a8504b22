/*
 * Navigation activity that shows one page per navigation item, with pages[j] paired to
 * navItems[j]. getCurrentView builds the pages lazily, and BaseUIActivity.onCreate triggers this
 * through showCurrentView; the first page becomes current. A navigation click deselects the
 * previous page and swaps the new page into the content container. It then passes the new index,
 * as a string, to the tab change listener.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.view.View;
import android.widget.TabHost;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseNavigationActivity extends BaseUIActivity
		implements TabHost.OnTabChangeListener {
	protected List<BaseLinearView> pages = new ArrayList();
	protected BaseLinearView currentPage;
	private TabHost.OnTabChangeListener tabChangeListener;

	public abstract List<BaseLinearView> createPages();

	public final BaseLinearView getCurrentPage() {
		return this.currentPage;
	}

	protected void onDestroy() {
		Iterator iterator = this.pages.iterator();
		while (iterator.hasNext()) {
			BaseLinearView view = (BaseLinearView) iterator.next();
			view.onDestroy();
		}
		super.onDestroy();
	}

	public void onNavigationBarItemClick(View v) {
		onNavigationBarItemClickImlp(v);
	}

	public void onNavigationBarItemClickImlp(View view) {
		int selected = -1;
		// Read before the superclass call, because that call overwrites selectedId with the
		// clicked item's id.
		int previousIntId = this.selectedId;
		super.onNavigationBarItemClickImlp(view);

		// index of the previously selected page, -1 if there was none
		int i = 0;
		// Example: with ids 10, 20, 30 and previous 20, i becomes 1 and pages[1] is deselected; a
		// previous id that matches none leaves i at 3, which is stored as -1.
		for (NavigationItem item : this.navItems) {
			if (item.id != previousIntId) {
				i++;
			} else {
				this.pages.get(i).onDeselected();
				break;
			}
		}
		if (i == this.navItems.size()) {
			i = -1;
		}
		this.lastIndex = i;
		int count = this.navItems.size();
		// Clicking the already selected item keeps the current page and skips the listener.
		if (view.getId() != previousIntId) {
			for (int j = 0; j < count; j++) {
				int itemIntId = this.navItems.get(j).id;
				if (view.getId() == itemIntId) {
					selected = j;
					this.currentPage = this.pages.get(j);
					this.contentContainer.removeAllViews();
					showCurrentView();
					break;
				}
			}
		} else {
			selected = previousIntId;
		}
		// The listener receives the new index as a string, which onTabChanged parses back to index
		// navItems for the title.
		if ((view.getId() != previousIntId) && (this.tabChangeListener != null))
			this.tabChangeListener.onTabChanged(String.valueOf(selected));
	}

	protected void onPause() {
		super.onPause();
		// currentPage must be set by now; it stays null when createPages returned an empty list.
		this.currentPage.onPause();
	}

	protected void onResume() {
		super.onResume();
		this.currentPage.onResume2();
	}

	public void onTabChanged(String id) {
		this.currentPage.onStart();
		int now = Integer.parseInt(id);
		AppLog.AppLogger.debug("BaseNavigationActivity", "last: " + this.lastIndex
				+ " now:" + now);
		setTitleRes(this.navItems.get(now).titleRes);
	}

	public final void setTabChangeListener(
			TabHost.OnTabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}

	/**
	 * The first call prepares navigation and builds the pages; an empty page list leaves
	 * currentPage null, so showCurrentView adds nothing.
	 */
	public final View getCurrentView() {
		if (this.currentPage == null) {
			prepareNavigation();
			this.pages = createPages();
			if (this.pages.size() != 0)
				this.currentPage = this.pages.get(0);
		}
		return this.currentPage;
	}

	protected void prepareNavigation() {
	}
}
