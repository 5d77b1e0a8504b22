package com.alvinix.pimsecure_lib.virus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Holds one content view at a time (a list or the empty row of the virus screen) and swaps it for
 * another, optionally fading the new one in.
 */
public class SwitcherView extends FrameLayout {

	private View currentView;

	public SwitcherView(Context context) {
		super(context);
	}

	public SwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitcherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the given view in place of the current one. A null view leaves the switcher as it is.
	 */
	public void showView(View view, boolean animate) {
		if (view == null) {
			return;
		}
		if (view != currentView || view.getParent() != this) {
			if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			removeAllViews();
			addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			currentView = view;
		}
		view.setVisibility(View.VISIBLE);
		if (animate) {
			Animation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300L);
			view.startAnimation(fadeIn);
		}
	}

	public View getCurrentView() {
		return currentView;
	}
}
