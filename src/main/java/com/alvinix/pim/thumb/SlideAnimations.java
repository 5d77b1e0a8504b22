/*
 * Builds 150 ms translate animations that slide a view in from, or out to, one edge of its parent,
 * using an accelerating interpolator. Direction codes 1 to 4 slide in, moving from the offset to
 * the view's own place. Codes 5 to 8 slide out, moving from the view's place to the offset. Any
 * other code yields null.
 */
package com.alvinix.pim.thumb;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimations {

	/**
	 * The offset is a fraction of the parent's size, because every coordinate uses
	 * RELATIVE_TO_PARENT. For example, direction 1 with offset 1f starts one full parent width to
	 * the left (-1.0) and ends at 0. A negative value means left or up; a positive value means
	 * right or down.
	 */
	public static Animation createSlideAnimation(final int direction,
			final float offset) {
		Animation animation = null;
		switch (direction) {
		case 1:
			// In from the left
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, -offset,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f);
			// Every case sets the same 150 ms duration and AccelerateInterpolator, so the motion
			// starts slowly and speeds up toward the end.
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		case 2:
			// In from the right
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, offset,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f);
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		case 3:
			// In from the top
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, -offset,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f);
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		case 4:
			// In from the bottom
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, offset,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f);
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		// TranslateAnimation takes fromX, toX, fromY and toY in that order; the out cases put the
		// offset in a "to" slot instead of a "from" slot.
		case 5:
			// Out to the left
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, -offset,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f);
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		case 6:
			// Out to the right
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, offset,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f);
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		// For example, offset 0.5f moves the view from 0 to -0.5, which is up by half the parent's
		// height.
		case 7:
			// Out to the top
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, -offset);
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		case 8:
			// Out to the bottom
			animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, offset);
			animation.setDuration(150);
			animation.setInterpolator(new AccelerateInterpolator());
			break;
		// An unknown direction leaves the animation null, so callers must check the result before
		// using it.
		default:
			break;
		}

		// No fill-after is set, so by Animation's default the view is drawn back at its own
		// position once an out animation ends.
		return animation;
	}
}
