package com.alvinix.pimsecure_lib.ui.view;

import android.view.animation.Animation;

/**
 * Ends the slide of the left tab that TabToggleListener starts: the pager then shows the second page,
 * and PageChangeListener sets the tabs for it.
 */
final class LeftTabAnimationListener implements Animation.AnimationListener {
	final TabToggleListener owner;

	LeftTabAnimationListener(TabToggleListener listener) {
		owner = listener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.owner.pager.setCurrentItem(1, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
