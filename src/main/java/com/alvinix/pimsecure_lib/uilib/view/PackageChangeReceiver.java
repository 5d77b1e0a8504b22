/*
 * Restarts loading in its PackageWatchView on every broadcast it receives, without checking the
 * intent's action or data.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {
	final PackageWatchView owner;

	PackageChangeReceiver(PackageWatchView owner) {
		super();
		this.owner = owner;
	}

	public final void onReceive(Context context, Intent intent) {
		owner.startLoading();
	}
}
