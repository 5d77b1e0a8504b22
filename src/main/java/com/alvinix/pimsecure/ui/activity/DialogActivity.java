package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;

import com.alvinix.pimsecure_lib.R;

/**
 * 卸载dialog
 */
public class DialogActivity extends  com.google.android.apps.analytics.easytracking.TrackedActivity{
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		com.alvinix.pimsecure.uilib.view.CustomDialog builder = new
		com.alvinix.pimsecure.uilib.view.CustomDialog(this);
		builder.setTitle("Uninstall");
		builder.setMessage("uninstall?");
		// The OK button's listener gets this activity and the dialog itself; no negative button is
		// set, so OK is the only button.
		builder.setPositiveButton(R.string.common_ok, new UninstallConfirmListener(this,builder));

		builder.show();			
		
	
	}
}
