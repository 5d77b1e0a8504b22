/*
 * Click handler that BaseUIActivityForAppLock attaches to each navigation item view; it passes the
 * clicked view to the host's onNavigationBarItemClick.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.view.View;

final class AppLockNavItemClickListener implements View.OnClickListener {
	final BaseUIActivityForAppLock activity;
	private BaseUIActivityForAppLock host;

	public AppLockNavItemClickListener(BaseUIActivityForAppLock active,
			BaseUIActivityForAppLock tab) {
		activity = active;
		host = tab;
	}

	public final void onClick(View v) {
		this.host.isTabletMode();

		host.onNavigationBarItemClick(v);
	}
}
