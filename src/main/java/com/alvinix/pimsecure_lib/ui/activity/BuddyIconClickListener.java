package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * The contact icon of the buddy number dialog: opens the contact picker; AntiTheftSettingActivity's
 * onActivityResult (request 1) puts the picked number into the dialog's field.
 */
final class BuddyIconClickListener implements View.OnClickListener {

	final SettingItemClickListener owner;

	BuddyIconClickListener(SettingItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			owner.settingActivity.startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
