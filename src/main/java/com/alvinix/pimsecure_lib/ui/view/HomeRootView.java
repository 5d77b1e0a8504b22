/*
 * Builds and drives the home screen. onRefresh inflates the layout and sets up a title bar with
 * home and menu buttons, two status cards, two status tabs, a sliding panel with a footer and
 * handle, a two-page pager with a page indicator, and a tip view. The listener classes hold this
 * view as owner and read its package-visible fields. Those fields stay null until onRefresh has
 * run, and showFooter, hidePanel, isFooterVisible, showNextPage and setTitleRes all depend on
 * them. onStop and onResume2 are forwarded to those child views that exist.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvinix.pim.thumb.SlideAnimations;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.List;

public final class HomeRootView extends BaseLinearView {
  
	private PagerItemAdapter pagerAdapter;
	/**
	 * Pager pages in order: index 0 is the home page and index 1 the tools grid. The page
	 * indicator and showNextPage both use its size.
	 */
	List<View> pages;
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;
	StatusView leftCard;
	StatusView rightCard;
	StatusView leftTab;
	StatusView rightTab;
	ImageView banner;
	private TitleBarView titleBar;
	public ViewPager pager;
	private ToolsGridView statsPage;
	private MainHomeView homePage;
	private MoreOptionsView tipView;
	private LinearLayout tipContainer;
	PagePointlView pageIndicator;
	Button homeButton;
	Button menuButton;
	View panelHandle;
	LinearLayout footer;
	RelativeLayout slidingPanel;
	protected BaseUIActivity activity;
	/**
	 * Created once in the constructor; panelClickListener serves both the home button and the
	 * panel handle, and clickListener serves both cards.
	 */
	private View.OnClickListener clickListener;
	private View.OnClickListener panelClickListener;
	private View.OnClickListener menuClickListener;
	private View.OnTouchListener touchListener;


	public HomeRootView(BaseUIActivity p_activity) {
			super(p_activity);
			this.pages = new ArrayList<View>();
			this.clickListener = new TabToggleListener(this);
			this.panelClickListener = new PanelClickListener(this);
			this.menuClickListener = new MenuClickListener(this);
			this.touchListener = new PanelTouchListener(this);
			this.activity =  p_activity;
	}

	@Override
	public final boolean canClose() {
		return false;
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextMenu) {
	}

	/**
	 * No list view backs this screen, so callers get null.
	 */
	@Override
	public final ListView getListView() {
		return null;
	}

	@Override
	public final void onRefresh() {
		AppLogger.log("HomeRootView", "init");
		// Each call inflates a new copy of the layout and adds it as another child.
		View rootView = this.inflater.inflate(R.layout.homeRootView, null);

		// Weight 1 lets the root view take the remaining
		// space.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		layoutParams.weight = 1.0F;
		this.addView(rootView, layoutParams);
		this.homeButton = new Button(this.activity);
		this.homeButton.setBackgroundResource(R.drawable.homeButtonBackground);
		this.homeButton.setOnClickListener(this.panelClickListener);
		this.menuButton = new Button(this.activity);
		this.menuButton.setBackgroundResource(R.drawable.menuButtonBackground);
		this.menuButton.setOnClickListener(this.menuClickListener);
		this.titleBar = ((TitleBarView)this.findViewById(R.id.titleBar));
		this.titleBar.setLeftView(this.homeButton);
		this.titleBar.setTitleIcon(R.drawable.titleIcon);
		this.titleBar.setRightView(this.menuButton);
		this.titleBar.setTitleIcon(R.drawable.titleIcon);
		this.banner = ((ImageView)this.findViewById(R.id.banner));
		this.leftColumn = ((LinearLayout)this.findViewById(R.id.leftColumn));
		this.rightColumn = ((LinearLayout)this.findViewById(R.id.rightColumn));

		// Shared by all four status views; weight 1 on each gives the two children of a column
		// equal shares of its space.
		LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tempLayoutParams.weight = 1.0F;
		this.leftCard = new StatusView(this.activity);
		this.leftCard.onRefresh();
		this.leftCard.setTitleRes(R.string.homeFirstCardTitle);
		this.leftColumn.addView(this.leftCard, tempLayoutParams);
		this.rightCard = new StatusView(this.activity);
		this.rightCard.onRefresh();
		this.rightCard.setTitleRes(R.string.homeSecondCardTitle);
		// Both cards go into leftColumn, and both tabs below go into rightColumn.
		this.leftColumn.addView(this.rightCard, tempLayoutParams);
		this.leftTab = new StatusView(this.activity);
		this.leftTab.onRefresh();
		// leftTab copies the title just set on leftCard and starts as the selected tab, matching
		// page 0, which is shown first.
		this.leftTab.setTitle(this.leftCard.getTitle());
		this.leftTab.setSelectedState(true);
		this.rightColumn.addView(this.leftTab, tempLayoutParams);
		this.rightTab = new StatusView(this.activity);
		this.rightTab.onRefresh();
		this.rightTab.setTitleRes(R.string.homeSecondCardTitle);
		this.rightColumn.addView(this.rightTab, tempLayoutParams);
		// Only the cards get clickListener; tab clicks are not handled here.
		this.leftCard.setOnClickListener(this.clickListener);
		this.rightCard.setOnClickListener(this.clickListener);
		this.slidingPanel = ((RelativeLayout)this.findViewById(R.id.slidingPanel));
		this.footer = ((LinearLayout)this.findViewById(R.id.footer));
		this.panelHandle = this.findViewById(R.id.panelHandle);
		this.panelHandle.setOnClickListener(this.panelClickListener);
		this.tipContainer = ((LinearLayout)this.findViewById(R.id.tipContainer));
		this.pager = ((ViewPager)this.findViewById(R.id.pager));
		// The adapter receives this view before the pages are added to pages below.
		this.pagerAdapter = new PagerItemAdapter(this);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(new PageChangeListener(this));
		this.homePage = new MainHomeView(this.activity);
		this.statsPage = new ToolsGridView(this.activity);
		this.pages.add(this.homePage);
		this.pages.add(this.statsPage);
		this.homePage.onRefresh();
		this.statsPage.onRefresh();
		// The page count comes from pages, so it is 2 here, starting on page 0.
		this.pageIndicator = ((PagePointlView)this.findViewById(R.id.pageIndicator));
		this.pageIndicator.setPageCount(this.pages.size());
		this.pageIndicator.setCurrentPage(0);
		this.tipView = new MoreOptionsView(this.activity);
		this.tipView.onRefresh();
		this.tipView.setStatusText(R.string.homeTipText);
		this.tipContainer.addView(this.tipView);

		return;
	}

	/**
	 * footer is null before onRefresh, so calling this earlier throws a NullPointerException;
	 * isSecondPage checks for that case first.
	 */
	public final boolean isFooterVisible() {
		return (this.footer.getVisibility() == View.VISIBLE);
	}

	/**
	 * True when the handle exists and is not VISIBLE. hidePanel sets it to GONE, and
	 * PanelAnimationListener shows it again when the footer slide ends.
	 */
	public final boolean isPanelVisible() {
		return ((this.panelHandle != null) && (this.panelHandle.getVisibility() != View.VISIBLE));
	}

	@Override
	public final boolean onPrepareMenu(Menu menu) {
		return false;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		return;
	}

	/**
	 * Stops homePage and statsPage, while onResume2 resumes tipView and homePage.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		if (this.homePage != null) {
			this.homePage.onStop();
		}
		if (statsPage != null) {
			this.statsPage.onStop();
		}
		return;
	}

	@Override
	public final void onViewClicked(View view) {
	}
	
	/**
	 * Shows the footer at once and then slides the panel; when the slide ends,
	 * PanelAnimationListener shows the handle and moves the panel to 80% of its width.
	 */
	public final void showFooter() {
		this.footer.setVisibility(View.VISIBLE);

		Animation animation = SlideAnimations.createSlideAnimation(6, 0.8F);

		animation.setAnimationListener(new PanelAnimationListener(this));
		this.slidingPanel.setAnimation(animation);
		animation.start();
	}

	public final void hidePanel() {
		this.panelHandle.setVisibility(View.GONE);
		
		// This cast needs slidingPanel's layout params to be AbsoluteLayout params, or it throws a
		// ClassCastException; x is reset to 0 before the hide slide starts.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)this.slidingPanel.getLayoutParams();
		layoutParams.x = 0;
		this.slidingPanel.setLayoutParams(layoutParams);
		Animation slideAnimation = SlideAnimations.createSlideAnimation(2, 0.8F);

		slideAnimation.setAnimationListener(new PanelHideAnimationListener(this));
		this.slidingPanel.setAnimation(slideAnimation);
		slideAnimation.start();
		
		return;
	}

	@Override
	public final void onMenuItemSelected(MenuItem menuitem) {
		return;
	}
	
	@Override
	public final void onResume2() {
		super.onResume2();
		if (this.tipView != null) {
			this.tipView.onResume2();
		}
		if (this.homePage != null) {
			this.homePage.onResume2();
		}
	}

	/**
	 * True while the sliding panel is open (the footer shows).
	 */
	public final boolean isSecondPage() {
		return (this.footer != null) && isFooterVisible();
	}

	/**
	 * Closes the sliding panel.
	 */
	public final void showPreviousPage() {
		hidePanel();
	}

	/**
	 * Moves the pager to its next page; on the last page nothing changes.
	 */
	public final void showNextPage() {
		// Example with two pages: from page 0, next is 1 and the pager scrolls smoothly there;
		// from page 1, next is 2, which is not below 2, so nothing happens.
		int next = this.pager.getCurrentItem() + 1;
		if (next < this.pages.size()) {
			this.pager.setCurrentItem(next, true);
		}
	}

	/**
	 * titleBar is assigned in onRefresh, so this must be called after it.
	 */
	public final void setTitleRes(int titleResId) {
		this.titleBar.setTitle(titleResId);
	}
}
