/*
 * Confirm handler for the buddy number dialog. It reads the input field that
 * SettingItemClickListener stored on the activity and saves the trimmed text as the antitheft
 * buddy number. It then copies the text into both the list's PreferenceItem and the visible row,
 * refreshes the list and closes the dialog.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceView;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class SettingInputConfirmListener implements View.OnClickListener {
	final SettingItemClickListener owner;
	private final int position;
	private final PreferenceView preference;
	private final BaseDialog dialog;

	SettingInputConfirmListener(SettingItemClickListener settingitemclicklistener, int position, PreferenceView preference, BaseDialog dialog) {
		owner = settingitemclicklistener;
		this.position = position;
		this.preference = preference;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		String email = owner.settingActivity.emailField.getText().toString().trim();
		// Empty or whitespace-only input shows a toast and returns early, so the dialog stays open
		// for another try.
		if (email.length() == 0) {
			Toast.makeText(owner.settingActivity.activity, R.string.buddy_number_empty, Toast.LENGTH_LONG).show();
			return;
		}
		owner.settingActivity.settings.setAntitheftBuddyNumber(email);
		((PreferenceItem) owner.settingActivity.preferenceItems.get(position)).setSummary(email);
		preference.setSummary(email);
		owner.settingActivity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
