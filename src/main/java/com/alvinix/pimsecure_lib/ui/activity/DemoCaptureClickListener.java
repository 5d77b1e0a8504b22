/*
 * Starts CaptureActivity in demo mode, passing the stored buddy number, sender address and SMTP
 * server, port, user, password and TLS choice as intent extras with the request.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class DemoCaptureClickListener implements OnClickListener {
	DemoCaptureClickListener(final AntiTheftTakePhotoesDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		String email = this.activity.settings.getAntitheftMailSenderAddress();
		String number = this.activity.settings.getAntitheftBuddyNumber();
		String smtpServer = this.activity.settings.getAntitheftSmtpServer();
		int smtpPort = this.activity.settings.getAntitheftSmtpPort();
		String smtpUsername = this.activity.settings.getAntitheftMailUsername();
		String smtpPassword = this.activity.settings.getAntitheftMailPassword();
		boolean useTls = this.activity.settings.isAntitheftMailUseTls();
		Intent intent = new Intent(this.activity.activity,
				CaptureActivity.class);
		// The new-task flag lets startActivity work even when activity.activity is a context that
		// is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("action", "demo");
		intent.putExtra("number", number);
		intent.putExtra("email", email);
		intent.putExtra("smtp_server", smtpServer);
		// The port goes in as an int and use_tls as a boolean, so the receiver must read them with
		// the matching typed getters.
		intent.putExtra("smtp_port", smtpPort);
		intent.putExtra("smtp_username", smtpUsername);
		intent.putExtra("smtp_password", smtpPassword);
		intent.putExtra("use_tls", useTls);
		this.activity.activity.startActivity(intent);
	}

	final AntiTheftTakePhotoesDemoActivity activity;
}
