/*
 * Opens the system contact picker for the setup guide; the chosen contact comes back through the
 * guide's activity result with request code 1.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;

final class ContactPickClickListener implements OnClickListener {
	ContactPickClickListener(final AntiTheftSettingGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			activity.startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final AntiTheftSettingGuideActivity activity;
}
