package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends hidePanel: once the panel has slid back, the footer under it is hidden.
 */
final class PanelHideAnimationListener implements Animation.AnimationListener {
	final HomeRootView owner;

	PanelHideAnimationListener(HomeRootView p_view) {
		owner = p_view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.footer.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
