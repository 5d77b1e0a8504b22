/*
 * Runs a two-step update check: two updaters come from VirusDbUpdates factories, the first is
 * linked to the second, and the first starts the chain. checking holds its result, which is false
 * only when offline with UI shown. updateVersion ignores its argument and just clears checking.
 */
package com.alvinix.pim.update;

import android.app.Activity;
import android.os.Handler;

public final class UpdateManager extends AutoUpdater {

	private BaseUpdater primaryUpdater;
	private BaseUpdater secondaryUpdater;
	
	public UpdateManager(Activity context, Handler handler) {
		super(context, handler);
	}

	@Override
	public final void checkForUpdate() {
        primaryUpdater = VirusDbUpdates.createAppVersionUpdaterWithCallback(this, activity, handler, true);
		secondaryUpdater = VirusDbUpdates.createVirusDbUpdaterWithCallback(this, activity, handler, true);
        primaryUpdater.setNext(secondaryUpdater);
        checking = primaryUpdater.checkForUpdate();
	}

	@Override
	public final boolean updateVersion(float version) {
		clearChecking();
		return true;
	}

	@Override
    public final void finishCheck() {
	}
}
