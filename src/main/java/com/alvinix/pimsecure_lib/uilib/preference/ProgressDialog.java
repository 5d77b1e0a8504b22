package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;

/**
 * The progress dialog of an export of private messages.
 */
public class ProgressDialog extends WaitingDialog {

	public ProgressDialog(Context context) {
		super(context);
	}

}
