/*
 * Closes the panel when a press starts on the handle. It returns true for every event, so it
 * consumes all touches on whatever view it is attached to.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {

	final HomeRootView owner;
	
	PanelTouchListener(HomeRootView p_view) {
			this.owner = p_view;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (view == owner.panelHandle))
			owner.hidePanel();
		return true;
	}
	
}
