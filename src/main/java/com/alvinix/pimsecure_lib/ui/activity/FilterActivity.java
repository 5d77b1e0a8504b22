package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.alvinix.ActivityCallback;
import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.BlackListView;
import com.alvinix.pimsecure_lib.ui.view.CallBlockView;
import com.alvinix.pimsecure_lib.ui.view.KeywordListView;
import com.alvinix.pimsecure_lib.ui.view.SmsBlockView;
import com.alvinix.pimsecure_lib.ui.view.WhiteListView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseNavigationListActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.List;

/**
 * Call and SMS filter: five pages behind the bottom navigation, in a fixed order that the pages'
 * receivers rely on: 0 blocked SMS, 1 blocked calls, 2 black list, 3 white list, 4 keywords.
 * The title shows the current page's count; the title bar's right button is the current page's
 * action (SMS block mode, or adding an entry) and is handed to that page's onViewClicked.
 */
public class FilterActivity extends BaseNavigationListActivity implements
		TabHost.OnTabChangeListener {
	/** Navigation ids; 511 is the SMS page, for which the base shows the KitKat notice. */
	public static final int NAV_SMS = 511;
	public static final int NAV_CALL = 512;
	public static final int NAV_BLACK = 513;
	public static final int NAV_WHITE = 514;
	public static final int NAV_KEYWORD = 515;

	private ImageView actionButton;

	@Override
	public List<NavigationItem> createNavItems() {
		List<NavigationItem> items = new ArrayList<NavigationItem>();
		items.add(new NavigationItem(NAV_SMS, R.drawable.ic_home_sms, R.string.filter_tab_sms, 0));
		items.add(new NavigationItem(NAV_CALL, R.drawable.ic_home_call, R.string.filter_tab_call, 0));
		items.add(new NavigationItem(NAV_BLACK, R.drawable.ic_black_list, R.string.filter_black_list, 0));
		items.add(new NavigationItem(NAV_WHITE, R.drawable.ic_white_list, R.string.filter_white_list, 0));
		items.add(new NavigationItem(NAV_KEYWORD, R.drawable.ic_filter, R.string.filter_keyword_list, 0));
		return items;
	}

	@Override
	public List<BaseLinearView> createPages() {
		List<BaseLinearView> pages = new ArrayList<BaseLinearView>();
		pages.add(new SmsBlockView(this));
		pages.add(new CallBlockView(this));
		pages.add(new BlackListView(this));
		pages.add(new WhiteListView(this));
		pages.add(new KeywordListView(this));
		for (BaseLinearView page : pages) {
			page.onRefresh();
		}
		return pages;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView back = new ImageView(this);
		back.setImageResource(R.drawable.go_back);
		back.setOnClickListener(new BackToHomeClickListener(this));
		titleBar.setLeftView(back);

		actionButton = new ImageView(this);
		actionButton.setOnClickListener(new FilterClickListener(this));
		titleBar.setRightView(actionButton);

		// Marks the first item before listening, so that loading starts once, in onResume.
		selectItemById(NAV_SMS);
		setTabChangeListener(this);
		setTitleRes(R.string.filter_tab_sms);
		updateActionButton(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the page's onPause: the current page (re)registers and reloads.
		getCurrentPage().onStart();
	}

	@Override
	protected void onDestroy() {
		for (BaseLinearView page : pages) {
			try {
				page.onStop();
			} catch (IllegalArgumentException e) {
				// a receiver of a page that was never shown was not registered
			}
		}
		super.onDestroy();
	}

	@Override
	public void onTabChanged(String tabId) {
		super.onTabChanged(tabId);
		updateActionButton(Integer.parseInt(tabId));
		invalidateOptionsMenu();
	}

	private void updateActionButton(int index) {
		if (index == 1) {
			actionButton.setVisibility(View.GONE);
		} else {
			actionButton.setImageResource(index == 0 ? R.drawable.settings_icon : R.drawable.ic_add);
			actionButton.setVisibility(View.VISIBLE);
		}
	}

	/** Index of the page shown (0 SMS, 1 calls, 2 black, 3 white, 4 keywords). */
	public final int getActiveTab() {
		return pages.indexOf(getCurrentPage());
	}

	public final int getCurrentTab() {
		return getActiveTab();
	}

	/** Title of the SMS page. */
	public final void updateTitle(String title) {
		setTitleText(title);
	}

	/** Title of the black list page. */
	public final void setCountTitle(String title) {
		setTitleText(title);
	}

	/** Title of the keyword page. */
	public final void setHeaderText(String title) {
		setTitleText(title);
	}

	public final FilterActivity getFilterPanel() {
		return this;
	}

	/** The title bar's action button: the current page handles it. */
	public final void onFilterClick(View view) {
		getCurrentPage().onViewClicked(view);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		BaseLinearView page = getCurrentPage();
		if (page instanceof ActivityCallback) {
			((ActivityCallback) page).onPrepareOptionsMenu(menu);
		}
		return menu.size() > 0;
	}
}
