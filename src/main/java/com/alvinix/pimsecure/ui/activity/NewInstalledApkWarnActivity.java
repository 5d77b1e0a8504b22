package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;

import com.alvinix.pimsecure_lib.R;

public class NewInstalledApkWarnActivity extends com.google.android.apps.analytics.easytracking.TrackedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are required here, since getExtras() returns null when the intent carries none,
		// and the next line would then throw.
		Bundle bundle = getIntent().getExtras();
		String appname = bundle.getString("appname");
		String packageName = bundle.getString("packageName");
		bundle.getString("sign_name");
		
		String msg = String.format(
				getString(R.string.installed_dialog_message), appname);
		com.alvinix.pimsecure.uilib.view.CustomDialog builder = new com.alvinix.pimsecure.uilib.view.CustomDialog(
				this);
		builder.setTitle(R.string.antivirus_malicious_detected);
		builder.setMessage(msg);

		// The uninstall listener targets the packageName extra.
		builder.setPositiveButton(R.string.uninstall, new UninstallClickListener(this,packageName,builder));
		builder.setNegativeButton(R.string.cancel, new CancelClickListener(this,builder));

		builder.show();
	}
}
