/*
 * Confirm handler for the changed-SIM message dialog. It validates the typed text, then saves it
 * as the antitheft send message. It shows the text as the summary of both the PreferenceItem and
 * the visible row, then refreshes the list.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceView;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class SettingTextConfirmListener implements View.OnClickListener {
	final SettingItemClickListener owner;
	private final EditText input;
	private final BaseDialog dialog;
	private final PreferenceItem item;
	private final PreferenceView preference;

	SettingTextConfirmListener(SettingItemClickListener settingitemclicklistener, EditText editText2, BaseDialog baseDialog, PreferenceItem item, PreferenceView preference) {
		owner = settingitemclicklistener;
		input = editText2;
		dialog = baseDialog;
		this.item = item;
		this.preference = preference;
	}

	@Override
	public final void onClick(View view) {
		String changedSimcard = input.getText().toString().trim();

		// Blank input after trimming shows a toast and returns, leaving the dialog open; only
		// valid text closes it, and the dialog closes before the value is stored.
		if (changedSimcard.length() == 0) {
			Toast.makeText(owner.settingActivity.activity, R.string.changed_simcard_empty, Toast.LENGTH_LONG).show();
			return;
		}

		dialog.dismiss();
		owner.settingActivity.settings.setAntitheftSendMsg(changedSimcard);
		item.setSummary(changedSimcard);
		preference.setSummary(changedSimcard);
		owner.settingActivity.adapter.notifyDataSetChanged();
	}
}
