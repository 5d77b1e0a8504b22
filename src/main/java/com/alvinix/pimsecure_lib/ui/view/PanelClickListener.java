/*
 * Shared by the home button and the panel handle: the home button opens the footer panel, the
 * handle closes it, and any other view does nothing.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {

	final HomeRootView owner;
	
	PanelClickListener(HomeRootView p_view) {
			this.owner = p_view;
	}

	@Override
	public void onClick(View view) {
		if (view == owner.homeButton) {
			owner.showFooter();
		} else if (view == owner.panelHandle) {
			owner.hidePanel();
		}
	}
	
}
