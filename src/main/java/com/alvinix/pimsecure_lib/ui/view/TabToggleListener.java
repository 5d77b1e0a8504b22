/*
 * Click listener on both home cards that switches which header tab is shown and slides the newly
 * shown tab across.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.alvinix.pim.thumb.SlideAnimations;

final class TabToggleListener implements View.OnClickListener {

	final HomeRootView owner;
	
	TabToggleListener(HomeRootView p_view) {
			this.owner = p_view;
	}

	@Override
	public void onClick(View view) {
		// If leftTab is selected, it stays selected, takes rightCard's title, and rightTab is
		// hidden. Otherwise rightTab is selected with leftCard's title and leftTab is hidden.
		if (owner.leftTab.isSelectedState()) {
			owner.leftTab.setSelectedState(true);
			owner.leftTab.setTitle(owner.rightCard.getTitle());
			owner.leftTab.setVisibility(View.VISIBLE);
			owner.rightTab.setVisibility(View.INVISIBLE);
			// The slide amount is rightCard's width over the banner's width, cast to float to
			// avoid integer division: 240 / 480 gives 0.5 instead of 0.
			Animation animation = SlideAnimations.createSlideAnimation(
		              6, owner.rightCard.getMeasuredWidth()
		              / (float) owner.banner.getMeasuredWidth());
		      animation.setAnimationListener(new LeftTabAnimationListener(this));
		      // fillAfter keeps the tab at its end position, and PageChangeListener clears these
		      // animations when a page is selected.
		      animation.setFillAfter(true);
		      owner.leftTab.setAnimation(animation);
		      animation.start();
		} else {
			  owner.rightTab.setSelectedState(true);
			  owner.rightTab.setTitle(owner.leftCard.getTitle());
			  owner.rightTab.setVisibility(View.VISIBLE);
			  owner.leftTab.setVisibility(View.INVISIBLE);
			  Animation animation = SlideAnimations.createSlideAnimation(
		              5, owner.rightCard.getMeasuredWidth()
		               / (float) owner.banner.getMeasuredWidth());
		      animation.setAnimationListener(new RightTabAnimationListener(this));
		      animation.setFillAfter(true);
		      owner.rightTab.setAnimation(animation);
		      animation.start();
		}
	}
	
}
