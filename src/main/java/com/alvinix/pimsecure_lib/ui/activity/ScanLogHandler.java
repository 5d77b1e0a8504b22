/*
 * Handler bound to the creating thread's looper for the scan log screen; message code 100
 * refreshes the buttons and any other code is ignored.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Handler;
import android.os.Message;

final class ScanLogHandler extends Handler {
	ScanLogHandler(final AntiVirusScanLogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 100:
			this.activity.updateButtons();
			break;
		}
	}

	final AntiVirusScanLogActivity activity;
}
