/*
 * Click handler for the anti-theft unlock button: it stops the alarm either straight away in demo
 * mode or after the typed password matches the stored one, clearing the locked flag first.
 */
package com.alvinix.pimsecure_lib.service;

import android.view.View;

import com.alvinix.pim.privatespace.Md5Hash;

final class PasswordClickListener implements View.OnClickListener {

	PasswordClickListener(AntiTheftService antiTheftService) {
		service = antiTheftService;
	}

	@Override
	public final void onClick(View view) {
		if (service.action != null && service.action.equals("demo")) {
			AntiTheftService.stopAlarm(service);
			return;
		}

		String password = service.passwordField.getText().toString();

		if (password.length() != 0) {
			String predefined_password = service.settings.getAntitheftPassword();
			// The stored password is compared as the MD5 hex of the typed text; an empty entry is
			// skipped, and a wrong one leaves the lock and alarm untouched.
			if (Md5Hash.md5Hex(password).equals(predefined_password)) {
				service.settings.setAntitheftLocked(false);
				AntiTheftService.stopAlarm(service);
			}

		}

	}

	final AntiTheftService service;

}
