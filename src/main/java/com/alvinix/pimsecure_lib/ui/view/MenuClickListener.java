/*
 * Click listener for the title bar's menu button: a click on that button opens the menu through
 * MenuHelper, and other views are ignored.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.global.helper.MenuHelper;

final class MenuClickListener implements View.OnClickListener {

	final HomeRootView owner;
	
	MenuClickListener(HomeRootView p_view) {
			this.owner = p_view;
	}

	@Override
	public void onClick(View view) {
		if (view == owner.menuButton)
			MenuHelper.showMenu(owner.activity);
	}
	
}
