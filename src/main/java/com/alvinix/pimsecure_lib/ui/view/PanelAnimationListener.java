/*
 * Completes showFooter's slide: when the animation ends, the panel handle is shown and the panel
 * is placed at 80% of its measured width.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

final class PanelAnimationListener implements Animation.AnimationListener {
	final HomeRootView owner;

	PanelAnimationListener(HomeRootView p_view) {
		owner = p_view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.panelHandle.setVisibility(View.VISIBLE);
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)owner.slidingPanel.getLayoutParams();
		// Multiplying before dividing keeps precision: for a width of 485 this gives 8 * 485 / 10
		// = 388, while 485 / 10 * 8 would give 384.
		layoutParams.x = (8 * owner.slidingPanel.getMeasuredWidth() / 10);
		owner.slidingPanel.setLayoutParams(layoutParams);
		
		return;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
