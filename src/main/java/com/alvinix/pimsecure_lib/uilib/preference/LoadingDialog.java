package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;

/**
 * The progress dialog of screens that load or send something (traffic ranking, test mail,
 * locating); setMessage and setLoadingText both set the text beside the wheel.
 */
public class LoadingDialog extends PreferenceDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

}
