package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.privatespace.Md5Hash;

/**
 * Checks the typed password against the stored app lock password (an MD5 hex, as the reset dialog
 * stores it). Until an app lock password is set, the private space password, which guards the app
 * lock screen, is the one asked for. A match unlocks, anything else shows the error and clears the
 * field.
 */
final class PasswordConfirmClickListener implements View.OnClickListener {
	final ConfirmPassWordActivity activity;

	PasswordConfirmClickListener(ConfirmPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String stored = activity.manager3.getAppPassword();
		if (stored == null || stored.length() == 0) {
			stored = activity.manager3.getPrivatePassword();
		}
		String input = activity.passwordInput.getText().toString();
		if (input.length() > 0 && stored != null && stored.equals(Md5Hash.md5Hex(input))) {
			ConfirmPassWordActivity.unlockAndFinish(activity);
		} else {
			activity.passwordInput.setText("");
			ConfirmPassWordActivity.showPasswordError(activity);
		}
	}
}
