/*
 * Routes taps on the antitheft settings list to the setting they change, chosen by the tapped
 * PreferenceItem's key. Checkbox rows flip the value they show, then write it to both the item and
 * settings. Text rows open a BaseDialog whose confirm and cancel listeners get this object, so
 * they can reach the activity's fields. The row view passed in must match the key's type, since it
 * is cast to CheckBoxPreferenceView or PreferenceView without checks. Static helpers at the end
 * build fixed navigation tab lists.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import com.alvinix.NavigationItem;
import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pim.antitheft.PasswordChangeDialog;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.CheckBoxPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceView;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final AntiTheftSettingActivity settingActivity;

	SettingItemClickListener(AntiTheftSettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes preferenceItems directly, so that list's order must match the rows
		// shown.
		PreferenceItem item = (PreferenceItem) settingActivity.preferenceItems.get(position);
		if (item.getKey().equals("isrun")) {
			CheckBoxPreferenceView checkBoxViewa = (CheckBoxPreferenceView) view;
			boolean isrun;
			// The new value is the opposite of what the checkbox shows now; every checkbox key
			// below uses the same flip.
			if (checkBoxViewa.getSelectedCheckBox().getChecked()) {
				isrun = false;
			} else {
				isrun = true;
			}
			// Turning protection on needs a non-empty subscriber id from AntiTheftUtils; without
			// one the toast is shown and neither the view nor the settings change. Turning it off
			// is never blocked.
			if (isrun && AntiTheftUtils.getSubscriberId2(settingActivity.activity).length() == 0) {
				Toast.makeText(settingActivity.activity, R.string.antitheft_cannot_enable, Toast.LENGTH_LONG).show();
			} else {
				checkBoxViewa.getSelectedCheckBox().setChecked(isrun);
				item.setChecked(isrun);
				// Any accepted change to the running flag also clears the device-admin-remove
				// setting before the running flag is saved.
				settingActivity.settings.setDeviceAdminRemove(false);
				settingActivity.settings.setAntitheftRunning(isrun);
			}
		} else if (item.getKey().equals("modify_password")) {
			String originalPassword = settingActivity.settings.getAntitheftPassword();
			PasswordChangeDialog dlg = new PasswordChangeDialog(settingActivity.activity, settingActivity.settings);
			// Nothing else happens in this branch; the dialog receives the current password and
			// the settings object.
			dlg.open(originalPassword);
		} else if (item.getKey().equals("buddy_number")) {
			final PreferenceView v = (PreferenceView) view;
			View contentView = settingActivity.inflater.inflate(R.layout.buddy_number_dialog, null, false);
			// The field is kept on the activity because SettingInputConfirmListener reads it from
			// there when confirm is pressed.
			settingActivity.emailField = (EditText) contentView.findViewById(R.id.buddy_number_input);
			settingActivity.emailField.setText(settingActivity.settings.getAntitheftBuddyNumber());
			settingActivity.emailField.setSelection(settingActivity.emailField.getText().length());
			((ImageView) contentView.findViewById(R.id.buddy_number_pick)).setOnClickListener(new BuddyIconClickListener(this));
			final BaseDialog baseDialog = new BaseDialog(settingActivity.activity);
			baseDialog.setTitle(R.string.buddy_number_title);
			baseDialog.setContentView(contentView);
			// position and the row view let the confirm handler update the stored item and the
			// visible summary together.
			baseDialog.setPositiveButton(R.string.confirm, new SettingInputConfirmListener(this, position, v, baseDialog), 31);
			baseDialog.setNeutralButton(R.string.cancel, new DialogDismissListener(this, baseDialog));
			baseDialog.show();
		} else if (item.getKey().equals("changed_simcard")) {
			final PreferenceView v2 = (PreferenceView) view;
			final EditText emailText = new EditText(settingActivity.activity);
			emailText.setText(settingActivity.settings.getAntitheftSendMsg());
			emailText.setSelection(emailText.getText().length());
			emailText.setPadding(5, 5, 5, 5);
			emailText.setBackgroundResource(R.drawable.edit_text_background);
			// The message is capped at 210 characters while typing; SettingTextConfirmListener
			// later rejects it only if it is blank after trimming.
			emailText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(210) });
			final BaseDialog baseDialog = new BaseDialog(settingActivity.activity);
			baseDialog.setTitle(R.string.changed_simcard_title);
			baseDialog.setContentView(emailText);
			baseDialog.setPositiveButton(R.string.confirm, new SettingTextConfirmListener(this, emailText, baseDialog, item, v2), 31);
			baseDialog.setNeutralButton(R.string.cancel, new DismissClickListener(this, baseDialog));
			baseDialog.show();
		} else if (item.getKey().equals("remote_wipe")) {
			CheckBoxPreferenceView checkBoxView2 = (CheckBoxPreferenceView) view;
			boolean remoteWipe;
			if (checkBoxView2.getSelectedCheckBox().getChecked()) {
				remoteWipe = false;
			} else {
				remoteWipe = true;
			}
			checkBoxView2.getSelectedCheckBox().setChecked(remoteWipe);
			item.setChecked(remoteWipe);
			settingActivity.settings.setAntitheftRemoteWipe(remoteWipe);
		} else if (item.getKey().equals("send_position")) {
			CheckBoxPreferenceView checkBoxView3 = (CheckBoxPreferenceView) view;
			boolean sendPosition;
			if (checkBoxView3.getSelectedCheckBox().getChecked()) {
				sendPosition = false;
			} else {
				sendPosition = true;
			}
			checkBoxView3.getSelectedCheckBox().setChecked(sendPosition);
			item.setChecked(sendPosition);
			settingActivity.settings.setAntitheftSendPosition(sendPosition);
			PreferenceItem photoesItem;
			if (sendPosition) {
				// The service is started only when the option is turned on; turning it off does
				// not stop it here.
				Intent service = new Intent("com.alvinix.action.ACTION_BATTERY_SERVICE");
				service.setPackage(settingActivity.activity.getPackageName()); // Android 5+ starts services by explicit intents only
				settingActivity.activity.startService(service);
			}

			// Finds the take_photoes_setting row and stops at the first match. It becomes enabled
			// when this option turns on, and otherwise follows the take-photos setting, so it
			// stays enabled while either of the two options is on.
			for (int i = 0; i < settingActivity.preferenceItems.size(); i++) {
				photoesItem = (PreferenceItem) settingActivity.preferenceItems.get(i);
				if (photoesItem.getKey().equals("take_photoes_setting")) {
					if (sendPosition) {
						photoesItem.setEnabled(sendPosition);
					} else {
						photoesItem.setEnabled(settingActivity.settings.isAntitheftTakePhotos());
					}
					break;
				}
			}
			// Enabling without an SMTP server set rolls the setting and the item back to off and
			// opens the mail settings dialog; the service start and the row enabling above have
			// already happened by then. pending is set false here, while the take_photoes branch
			// sets it true.
			if (settingActivity.settings.getAntitheftSmtpServer().length() == 0 && sendPosition) {
				settingActivity.settings.setAntitheftSendPosition(false);
				item.setChecked(false);
				settingActivity.pending = false;
				AntiTheftSettingActivity.showMailSettingsDialog(settingActivity, true);
			}
			// Runs in every case of this branch, so the list redraws after the changes, including
			// after a rollback.
			settingActivity.adapter.notifyDataSetChanged();
		} else if (item.getKey().equals("take_photoes")) {
			CheckBoxPreferenceView checkBoxView4 = (CheckBoxPreferenceView) view;
			boolean takePhotoes;
			if (checkBoxView4.getSelectedCheckBox().getChecked()) {
				takePhotoes = false;
			} else {
				takePhotoes = true;
			}
			checkBoxView4.getSelectedCheckBox().setChecked(takePhotoes);
			item.setChecked(takePhotoes);
			settingActivity.settings.setAntitheftTakePhotos(takePhotoes);
			PreferenceItem photoesItem;
			// Mirrors the send_position loop: the photo settings row is enabled while this option
			// or position sending is on.
			for ( int i = 0; i < settingActivity.preferenceItems.size(); i++) {
				photoesItem = (PreferenceItem) settingActivity.preferenceItems.get(i);
				if (photoesItem.getKey().equals("take_photoes_setting")) {
					if (takePhotoes) {
						photoesItem.setEnabled(takePhotoes);
					} else {
						photoesItem.setEnabled(settingActivity.settings.isAntitheftSendPosition());
					}
					break;
				}
			}
			// Same rollback as for send_position when no SMTP server is set, except that pending
			// becomes true.
			if (settingActivity.settings.getAntitheftSmtpServer().length() == 0 && takePhotoes) {
				settingActivity.settings.setAntitheftTakePhotos(false);
				item.setChecked(false);
				settingActivity.pending = true;
				AntiTheftSettingActivity.showMailSettingsDialog(settingActivity, true);
			}
			settingActivity.adapter.notifyDataSetChanged();
		} else if (item.getKey().equals("take_photoes_setting")) {
			// The photo settings row opens the mail settings dialog only while enabled, which the
			// two branches above set while position sending or photo taking is on.
			if (item.isEnabled()) {
				AntiTheftSettingActivity.showMailSettingsDialog(settingActivity, false);
			}
		} else if (item.getKey().equals("sim_change_alert_status")) {
			CheckBoxPreferenceView checkBoxViewb = (CheckBoxPreferenceView) view;
			boolean simIns;
			if (checkBoxViewb.getSelectedCheckBox().getChecked()) {
				simIns = false;
			} else {
				simIns = true;
			}
			checkBoxViewb.getSelectedCheckBox().setChecked(simIns);
			item.setChecked(simIns);
			settingActivity.settings.setAntitheftSimChangeAlert(simIns);
		} else if (item.getKey().equals("device_admin_remove")) {
			// The remove flag can only change while device admin is running; otherwise the
			// device_admin_not_active message is shown and nothing is saved.
			if (settingActivity.settings.isDeviceAdminRun()) {
				final CheckBoxPreferenceView checkBoxViewc = (CheckBoxPreferenceView) view;
				boolean deviceAdmin;
				if (checkBoxViewc.getSelectedCheckBox().getChecked()) {
					deviceAdmin = false;
				} else {
					deviceAdmin = true;
				}
				item.setChecked(deviceAdmin);
				checkBoxViewc.getSelectedCheckBox().setChecked(deviceAdmin);
				settingActivity.settings.setDeviceAdminRemove(deviceAdmin);
			} else {
				Toast.makeText(settingActivity.getApplicationContext(), settingActivity.getString(R.string.device_admin_not_active), Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Private space tabs, in page order: 0 messages, 1 calls, 2 contacts. */
	static List<NavigationItem> getPrivateSpaceNavItems() {
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove tabs from it;
		// each call builds new items.
		return Arrays.asList(new NavigationItem(521, R.drawable.ic_home_sms, R.string.private_tab_sms, 0),
				new NavigationItem(522, R.drawable.ic_home_call, R.string.private_tab_calls, 0),
				new NavigationItem(523, R.drawable.ic_home_contacts, R.string.private_tab_contacts, 0));
	}

	/** The contact picker's single page. */
	static List<NavigationItem> getSelectContactNavItems() {
		return Arrays.asList(new NavigationItem(531, R.drawable.ic_contacts, R.string.select_contact_title, 0));
	}

	/** Traffic monitor tabs, in page order: 0 usage, 1 ranking, 2 daily ranking with the block lists. */
	static List<NavigationItem> getTrafficNavItems() {
		return Arrays.asList(new NavigationItem(511, R.drawable.ic_home_traffic_normal, R.string.traffic_tab_usage, 0),
				new NavigationItem(512, R.drawable.ic_home_traffic_normal, R.string.traffic_tab_ranking, 0),
				new NavigationItem(513, R.drawable.ic_home_traffic_normal, R.string.traffic_tab_daily, 0));
	}

	/** The task scheduler's single page. */
	static List<NavigationItem> getSchedulerNavItems() {
		return Arrays.asList(new NavigationItem(531, R.drawable.scheduler_icon, R.string.schedulerTitle, 0));
	}
}
