/*
 * Builds the anti-theft settings screen as one list of preference items read from AppSettings.
 * onCreate inflates a list layout and calls loadItems to fill listItems from the current settings.
 * It wraps that list in a single PreferenceGroup, gives it to a PreferenceListAdapter, and sends
 * row clicks to SettingItemClickListener. The static showEmailSettingDialog prefills a
 * CommonDialog from the stored SMTP values and hands its fields to confirm, cancel and dismiss
 * listeners. onActivityResult writes a picked contact's number into phoneEditText, so that field
 * has to be set before a request-code-1 result arrives.
 */
package com.alvinix.pimsecure.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.adapter.PreferenceListAdapter;
import com.alvinix.pimsecure.service.ContactUtils;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure.uilib.view.CheckBoxView;
import com.alvinix.pimsecure.uilib.view.CommonDialog;
import com.alvinix.pimsecure.uilib.view.PinnedHeaderListView;
import com.alvinix.pimsecure.ui.view.PreferenceGroup;
import com.alvinix.AppSettings;
import com.alvinix.AppSettingsProvider;

import java.util.ArrayList;
import java.util.List;

public class AntiTheftSettingActivity extends BaseUIActivity {
	/**
	 * Preference items in display order. loadItems clears and refills the list, and the
	 * PreferenceGroup built in onCreate holds the same list object.
	 */
	protected List listItems = new ArrayList();
	protected AppSettings settings;
	/**
	 * Set to this in onCreate. showEmailSettingDialog uses it as the Context for both of its
	 * dialogs, so it is null until onCreate has run.
	 */
	AntiTheftSettingActivity activity;
	PreferenceListAdapter adapter;
	/**
	 * Receives the phone number of a picked contact in onActivityResult.
	 */
	EditText phoneEditText;
	Handler handler = new Handler();
	private PinnedHeaderListView listView;	
	/**
	 * Reference to the remote wipe item that loadItems creates; each run of loadItems replaces it
	 * with a new item.
	 */
	private PreferenceItem remoteWipePreference;
	/**
	 * Created at field initialisation with this activity and attached to the list view in
	 * onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = this;
		titleBar.setVisibility(View.GONE);
		setHeadTitle(R.string.antitheft_setting);
		// settings must be set before loadItems, which reads every value shown from it.
		settings = AppSettingsProvider.get();
		View contentView = inflater.inflate(R.layout.layout_list, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		mainView.addView(contentView, layoutParams);
		loadItems();
		List pinnedItems = new ArrayList();
		// One group wraps all the items. Because it holds the same listItems list, refilling that
		// list through loadItems and notifying the adapter changes what the screen shows.
		pinnedItems.add(new PreferenceGroup(listItems, 1));
		adapter = new PreferenceListAdapter(this, pinnedItems);
		listView = (PinnedHeaderListView) contentView.findViewById(R.id.item_list);        
		listView.setPadding(0, 0, 0, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final int getDefaultIndex() {
		return 3;
	}

	@Override
	public final View createContentView() {
		return null;
	}

	@Override
	public final List createNavigationItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View itemView) {

	}
	
	@Override
    public void onHeadViewClick(View headView) {
		// Tapping the head view closes the settings screen.
		finish();
	}	
	

	/**
	 * Rebuilds listItems from the current settings, passing the type values 1, 2 and 3 to
	 * PreferenceItem as given. The type 2 rows are the ones whose checked state copies a boolean
	 * setting, and the type 1 rows show a summary.
	 */
	protected final void loadItems() {
		// Clearing first keeps a repeated call from appending a second copy of every row.
		listItems.clear();
		boolean isrun = settings.isAntiTheftRunning();
		PreferenceItem preference1 = new PreferenceItem();
		preference1.setType(2);
		preference1.setKey("isrun");
		preference1.setTitle(getString(R.string.antitheft_isrun));
		preference1.setChecked(isrun);
		preference1.setSummaryVisibility(View.GONE);
		listItems.add(preference1);

		PreferenceItem preference2 = new PreferenceItem();
		preference2.setType(1);
		preference2.setKey("modify_password");
		preference2.setTitle(getString(R.string.antitheft_modifypassword));
		preference2.setSummary(getString(R.string.antitheft_clicktomodify));
		listItems.add(preference2);

		String buddyNbr = settings.getBuddyNumber();
		PreferenceItem preference3 = new PreferenceItem();
		preference3.setType(1);
		preference3.setKey("buddy_number");
		preference3.setTitle(getString(R.string.antitheft_buddynumber));
		// The stored buddy number becomes the summary as it is, so an empty or null value is
		// passed straight to the item.
		preference3.setSummary(buddyNbr);
		listItems.add(preference3);
		String smsInfo = settings.getSimChangedSms();
		PreferenceItem preference4 = new PreferenceItem();
		preference4.setType(1);
		preference4.setKey("changed_simcard");
		preference4.setTitle(getString(R.string.antitheft_modifysmswhensimcardchanged));
		preference4.setSummary(smsInfo);
		listItems.add(preference4);
		boolean remotewipe = settings.isRemoteWipeEnabled();
		remoteWipePreference = new PreferenceItem();
		remoteWipePreference.setType(2);
		remoteWipePreference.setKey("remote_wipe");
		remoteWipePreference.setTitle(getString(R.string.antitheft_remotewipe));
		remoteWipePreference
				.setSummary(getString(R.string.antitheft_remotewipe_summary));
		remoteWipePreference.setChecked(remotewipe);
		listItems.add(remoteWipePreference);	
		boolean takePhotoesChecked = settings.isTakePhotoesEnabled();
		PreferenceItem takePhotoesIrcf = new PreferenceItem();
		takePhotoesIrcf.setType(2);
		takePhotoesIrcf.setKey("take_photoes");
		takePhotoesIrcf.setTitle(getString(R.string.takephotoes));
		takePhotoesIrcf.setSummary(getString(R.string.takephotoes_summary));
		takePhotoesIrcf.setChecked(takePhotoesChecked);
		listItems.add(takePhotoesIrcf);
		
		// The photo settings row is added as a sub-item and always starts disabled, whatever the
		// take-photos setting is.
		PreferenceItem takePhotoesSettingIscf = new PreferenceItem();
		takePhotoesSettingIscf.setType(3);
		takePhotoesSettingIscf.setKey("take_photoes_setting");
		takePhotoesSettingIscf.setTitle(getString(R.string.takephotoes_setting));
		takePhotoesSettingIscf.setSummaryVisibility(View.GONE);
		takePhotoesSettingIscf.markAsSubItem();
		takePhotoesSettingIscf.setEnabled(false);
		listItems.add(takePhotoesSettingIscf);
	}

	// Shows the dialog for the SMTP account used to send anti-theft e-mails
	static void showEmailSettingDialog(AntiTheftSettingActivity settingActivity,
			boolean revertOnCancel) {
		// The progress dialog is only created and configured here; it is passed to
		// EmailSettingConfirmListener together with the input fields.
		ProgressDialog checkingDialog = new ProgressDialog(settingActivity.activity);
		checkingDialog.setMessage(settingActivity
				.getString(R.string.antitheft_mailset_checking));
		checkingDialog.setIndeterminate(false);
		checkingDialog.setCancelable(true);
		View dialogView = settingActivity.inflater.inflate(
				R.layout.dialog_antitheft_email_setting, null, false);
		EditText smtpServerEditText = (EditText) dialogView
				.findViewById(R.id.et_smtp_server);
		EditText smtpPortEditText = (EditText) dialogView
				.findViewById(R.id.et_smtp_port);
		EditText senderEditText = (EditText) dialogView
				.findViewById(R.id.et_sendemailaddr);
		CheckBoxView authCheckBox = (CheckBoxView) dialogView
				.findViewById(R.id.chk_authentication);
		LinearLayout accountLayout = (LinearLayout) dialogView
				.findViewById(R.id.layout_account);
		EditText usernameEditText = (EditText) dialogView
				.findViewById(R.id.et_username);
		EditText passwordEditText = (EditText) dialogView
				.findViewById(R.id.et_password);
		TextView errorTextView = (TextView) dialogView.findViewById(R.id.tv_error);
		authCheckBox.setOnClickListener(new AuthenticationClickListener(
				settingActivity, accountLayout));
		// The stored SMTP values prefill the form; the port is stored as an int and converted to
		// text.
		smtpServerEditText.setText(settingActivity.settings.getSmtpServer());
		smtpPortEditText.setText(String.valueOf(settingActivity.settings
				.getSmtpPort()));
		senderEditText.setText(settingActivity.settings.getSenderEmail());
		usernameEditText.setText(settingActivity.settings.getSmtpUsername());
		passwordEditText.setText(settingActivity.settings.getSmtpPassword());
		// A non-empty stored username is taken to mean authentication is on, so the box is checked
		// and the account fields are shown. Otherwise both keep their initial state from the
		// layout.
		if (usernameEditText.getText().toString().length() > 0) {
			authCheckBox.setCheckedState(true);
			accountLayout.setVisibility(View.VISIBLE);
		}
		CommonDialog emailDialog = new CommonDialog(settingActivity.activity);
		emailDialog.setTitle(R.string.email_setting_title);
		emailDialog.setContentView(dialogView);
		// The 2 is passed to setPositiveButton as given. The confirm listener receives every input
		// field, both dialogs and the error view, so it can read the input and reach each of them.
		emailDialog.setPositiveButton(R.string.ok,
				new EmailSettingConfirmListener(settingActivity,
						smtpServerEditText, smtpPortEditText, senderEditText,
						usernameEditText, passwordEditText, authCheckBox,
						checkingDialog, emailDialog, errorTextView), 2);
		// The cancel button's listener and the dialog's cancel listener both receive
		// revertOnCancel, so the two ways of leaving the dialog share that flag.
		emailDialog.setNegativeButton(R.string.cancel,
				new EmailSettingCancelListener(settingActivity, emailDialog,
						revertOnCancel));
		emailDialog.setCancelListener(new EmailDialogCancelListener(
				settingActivity, revertOnCancel, emailDialog));
		emailDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is treated as a contact pick; other codes are ignored.
		switch (requestCode) {
		case 1:
			// On RESULT_OK the returned Uri names the picked contact. The cursor is moved to its
			// first row before ContactUtils reads the number from it.
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				c.moveToFirst();

				String mobile = ContactUtils.getPhoneNumber(this,c);
				phoneEditText.setText(mobile);
			}
			break;

		default:
			break;
		}
	}
	  
}
