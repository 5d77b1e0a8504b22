/*
 * Opens AntiTheftDeviceLockDemoActivity when the bound view is clicked, then lets
 * BaseUIActivity.finishIfNeeded decide whether the launching AntiTheftActivity also closes.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AntiTheftDemoClickListener implements
		View.OnClickListener {
	final AntiTheftActivity activity;
	AntiTheftDemoClickListener(AntiTheftActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AntiTheftDeviceLockDemoActivity.class);
		activity.startActivity(intent);
		BaseUIActivity.finishIfNeeded(activity);
	}
}
