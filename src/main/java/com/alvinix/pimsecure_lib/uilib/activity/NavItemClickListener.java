/*
 * Click handler attached to each navigation item in BaseUIActivity.onCreate; it hands the clicked
 * view to the host's onNavigationBarItemClick.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.view.View;

final class NavItemClickListener implements View.OnClickListener {
	final BaseUIActivity activity;
	private BaseUIActivity host;

	public NavItemClickListener(BaseUIActivity active, BaseUIActivity tab) {
		activity = active;
		host = tab;
	}

	public final void onClick(View v) {
		this.host.isTabletMode();

		host.onNavigationBarItemClick(v);
	}
}
