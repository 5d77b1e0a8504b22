/*
 * Base for the backup screens. It registers CloseActivityReceiver for the close-activity action in
 * onCreate and unregisters it in onDestroy, so the receiver lives exactly as long as the activity.
 * Subclasses must call both supers.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

public abstract class BackupBaseAcvivity extends BaseUIActivity {
	/**
	 * Created when the activity is constructed, on that thread, and shared with subclasses.
	 */
	protected Handler handler = new Handler();
	private BroadcastReceiver closeReceiver = new CloseActivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.alvinix.pimsecure_lib.ACTION_CLOSE_ACTIVITY");
		registerReceiver(closeReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(closeReceiver);
	}
}
