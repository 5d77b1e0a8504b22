/*
 * Keeps the header tabs and the page indicator in step with the pager's selected page.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeRootView owner;

	PageChangeListener(HomeRootView p_view) {
		owner = p_view;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Position 1 shows rightTab as selected with rightCard's title and hides leftTab. Any other
	 * position shows leftTab with leftCard's title.
	 */
	@Override
	public final void onPageSelected(int position) {
		if (position == 1) {
			owner.rightTab.setSelectedState(true);
			owner.rightTab.setTitle(this.owner.rightCard.getTitle());
			owner.rightTab.setVisibility(View.VISIBLE);
			owner.leftTab.setVisibility(View.INVISIBLE);
			owner.leftTab.setSelectedState(false);
		} else {
			owner.leftTab.setSelectedState(true);
			owner.leftTab.setTitle(this.owner.leftCard.getTitle());
			owner.leftTab.setVisibility(View.VISIBLE);
			owner.rightTab.setVisibility(View.INVISIBLE);
			owner.rightTab.setSelectedState(false);
		}
		

		owner.pageIndicator.setCurrentPage(position);
		// Clearing the animations drops any slide left by TabToggleListener, whose animations fill
		// after, so both tabs draw at their layout positions again.
		owner.leftTab.setAnimation(null);

		owner.rightTab.setAnimation(null);
		owner.pageIndicator.setCurrentPage(position);
		return;
	}
}
