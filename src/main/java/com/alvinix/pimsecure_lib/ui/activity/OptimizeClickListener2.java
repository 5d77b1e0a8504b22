package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alvinix.pimsecure_lib.R;

/**
 * Starts the cache and app scans, hides the clean button and the list
 * and shows the optimize button and the animated cache layout.
 */
final class OptimizeClickListener2 implements View.OnClickListener
{
	/**
	 * Registering this makes a view clickable while clicks do nothing.
	 */
	private final DeviceOptimizerActivity activity;


	OptimizeClickListener2(DeviceOptimizerActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(final View v)
	{
		this.activity.startCacheScan();
		this.activity.startAppScan();

		//button visibility
		this.activity.cleanButton.setVisibility(View.GONE);
		this.activity.listContainer.setVisibility(View.GONE);
		this.activity.optimizeButton.setVisibility(View.VISIBLE);

		// Made visible before the animation starts; an animation started on a GONE view is not
		// drawn.
		this.activity.cacheLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this.activity.self, R.anim.slide_in_top);
		this.activity.cacheLayout.startAnimation(animation);

		// Status text is refreshed last, after both scans are started and the views are swapped.
		this.activity.updateStatusText();
	}
}
