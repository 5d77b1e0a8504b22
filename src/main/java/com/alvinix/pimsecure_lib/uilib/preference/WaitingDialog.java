package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;

/**
 * The progress dialog handed to background imports and exports: they dismiss it when done and
 * stop early when it no longer shows.
 */
public class WaitingDialog extends PreferenceDialog {

	public WaitingDialog(Context context) {
		super(context);
	}
}
