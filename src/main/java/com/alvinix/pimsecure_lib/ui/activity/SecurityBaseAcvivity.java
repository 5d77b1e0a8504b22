/*
 * Base for the security screens. On create it registers a SecurityBaseCloseReceiver for the
 * close-activity action and unregisters it on destroy.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

public abstract class SecurityBaseAcvivity extends BaseUIActivity {
	protected Handler handler = new Handler();
	protected boolean active = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alvinix.pimsecure_lib.ACTION_CLOSE_ACTIVITY");
		registerReceiver(closeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	private BroadcastReceiver closeReceiver = new SecurityBaseCloseReceiver(this);

	@Override
	public void finish() {
		// active turns false before super.finish runs, and the subclasses' result dialogs check it
		// before showing.
		active = false;
		super.finish();
	}
}
