/*
 * Turns horizontal flings on the home screen into page changes of the main view. On the first
 * page, a leftward fling shows the next page. On the second page, only a rightward fling while the
 * pager is on item 0 shows the previous page. The other gesture callbacks do nothing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that reacts to horizontal flings on the home screen.
 * 
 * This is used mainly to scroll left / right across pages.
 * 
 */
final class HomeGestureListener implements GestureDetector.OnGestureListener
{
	private final HomeActivity	activity;

	/**
	 * Minimum horizontal travel in pixels, as reported by MotionEvent.getX, for a fling to count.
	 */
	private static final int SWIPE_MIN_DISTANCE = 80;


	HomeGestureListener(final HomeActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final boolean onDown(MotionEvent e)
	{
		return false;
	}


	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		float xDiff = e2.getX() - e1.getX();
		float yDiff = e2.getY() - e1.getY();

		boolean actionPerformed = false;
		// On the second page, going back is allowed only from pager item 0.
		if (this.activity.mainView.isSecondPage())
		{
			if (activity.mainView.pager.getCurrentItem() == 0)
			{
				if (Math.abs(xDiff) > Math.abs(yDiff))
				{
					// Example: xDiff 120 and yDiff 30 is mostly horizontal and longer than 80, and
					// being positive it goes back; xDiff 60 is ignored.
					if (Math.abs(xDiff) > SWIPE_MIN_DISTANCE)
					{
						if (xDiff > 0)
						{
							this.activity.mainView.showPreviousPage();
							actionPerformed = true;
						}
					}
				}
			}
		}
		else
		{
			if (Math.abs(xDiff) > Math.abs(yDiff))
			{
				if (Math.abs(xDiff) > SWIPE_MIN_DISTANCE)
				{
					// Example: xDiff -150 with yDiff 20 is a leftward fling and shows the next
					// page.
					if (xDiff < 0)
					{
						this.activity.mainView.showNextPage();
						actionPerformed = true;
					}
				}
			}
		}
		// Returns true only when a page change happened, so the fling counts as consumed.
		return actionPerformed;
	}


	@Override
	public final void onLongPress(MotionEvent e)
	{
	}


	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}


	@Override
	public final void onShowPress(MotionEvent e)
	{
	}


	@Override
	public final boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
}
