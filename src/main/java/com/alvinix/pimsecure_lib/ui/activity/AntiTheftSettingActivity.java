/*
 * Lets the user view and toggle anti-theft options as a single group of preference rows, and
 * offers a dialog for mail server settings. onCreate builds the rows from PreferenceStore,
 * attaches them through a PreferenceAdapter to a PinnedHeaderListView and loads the device
 * accounts. onResume rebuilds the rows so they match the store each time the screen returns. Row
 * clicks go to a SettingItemClickListener created in the constructor. The static
 * showMailSettingsDialog reads the activity, accounts, settings and inflater fields, so it needs
 * onCreate to have run first.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PreferenceAdapter;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.LoadingDialog;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class AntiTheftSettingActivity extends BaseUIActivity {

	/**
	 * Set to this in onCreate; showMailSettingsDialog builds its dialogs from this field, so it is
	 * null until onCreate runs.
	 */
	AntiTheftSettingActivity activity;
	protected PreferenceAdapter adapter;
	protected PreferenceStore settings;

	protected List<ListItem> preferenceItems = new ArrayList<ListItem>();
	private AdapterView.OnItemClickListener itemClickListener;
	private PinnedHeaderListView listView;
	AccountManager accountManager;
	Account[] accounts;
	EditText emailField;
	/**
	 * Created during construction, so it is bound to the looper of the thread that creates the
	 * activity.
	 */
	Handler handler = new Handler();

	/**
	 * Reassigned on every buildPreferenceItems call, so these two fields always refer to the rows
	 * currently in preferenceItems.
	 */
	private PreferenceItem remoteWipePreference;
	private PreferenceItem deviceAdminPreference;

	boolean pending = false;

	public AntiTheftSettingActivity() {
		// Built before onCreate, while settings, adapter and the list view are still null; it is
		// attached to the list in onCreate.
		this.itemClickListener = new SettingItemClickListener(this);
	}

	/*
	 * Initialize the Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		activity = this;
		setTitleRes(R.string.antitheft_setting_title);
		settings = PreferenceStore.getInstance();
		showTitleIcon();
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, AntiTheftActivity.class));
		}
		View child = inflater.inflate(R.layout.antitheft_setting, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		contentContainer.addView(child, lp);
		// The rows must exist before the adapter is created from preferenceItems below.
		buildPreferenceItems();

		List<GroupedListModel> list = new ArrayList<GroupedListModel>();
		// The same list object that buildPreferenceItems later clears and refills is the one
		// passed here.
		list.add(new GroupedListModel(preferenceItems, 1));

		adapter = new PreferenceAdapter(this, list);
		listView = (PinnedHeaderListView) child.findViewById(R.id.preference_list);
		listView.setPadding(0, 0, 0, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		adapter.notifyDataSetChanged();

		accountManager = AccountManager.get(getApplicationContext());
		// Read once here. showMailSettingsDialog uses the first entry when it prefills defaults,
		// so accounts added later are not seen until the activity is created again.
		accounts = accountManager.getAccounts();
	}

	/**
	 * Clears and refills preferenceItems in place with ten rows in a fixed order, and each checked
	 * state or summary is read from PreferenceStore at call time. Toggle rows use type 2, rows
	 * that show a stored value as summary use type 1, and the photo settings row uses type 3.
	 * setSummaryVisibility(8) passes the value of View.GONE, which hides the summary.
	 */
	protected final void buildPreferenceItems() {
		preferenceItems.clear();

		boolean supportedAntitheft = settings.isAntitheftRunning();
		PreferenceItem screenLockAlertItem = new PreferenceItem();
		screenLockAlertItem.setType(2);
		screenLockAlertItem.setKey("isrun");
		screenLockAlertItem.setTitle(getString(R.string.antitheft_run_title));
		screenLockAlertItem.setChecked(supportedAntitheft);
		screenLockAlertItem.setSummaryVisibility(8);
		preferenceItems.add(screenLockAlertItem);

		PreferenceItem modifyPasswordItem = new PreferenceItem();
		modifyPasswordItem.setType(1);
		modifyPasswordItem.setKey("modify_password");
		modifyPasswordItem.setTitle(getString(R.string.modify_password_title));
		modifyPasswordItem.setSummary(getString(R.string.modify_password_summary));
		preferenceItems.add(modifyPasswordItem);

		String buddyNumber = settings.getAntitheftBuddyNumber();
		PreferenceItem buddyNumberItem = new PreferenceItem();
		buddyNumberItem.setType(1);
		buddyNumberItem.setKey("buddy_number");
		buddyNumberItem.setTitle(getString(R.string.buddy_number_title));
		buddyNumberItem.setSummary(buddyNumber);
		preferenceItems.add(buddyNumberItem);

		boolean isSimChangeAlert = settings.isAntitheftSimChangeAlert();
		PreferenceItem changedSIMItem = new PreferenceItem();
		changedSIMItem.setType(2);
		changedSIMItem.setKey("sim_change_alert_status");
		changedSIMItem.setTitle(getString(R.string.sim_change_alert_title));
		changedSIMItem.setSummaryVisibility(8);
		changedSIMItem.setChecked(isSimChangeAlert);
		preferenceItems.add(changedSIMItem);

		// supportedAntitheft is reused here and again for remote wipe. Each reuse overwrites a
		// value that has already been applied to its own row.
		supportedAntitheft = settings.isDeviceAdminRun();
		deviceAdminPreference = new PreferenceItem();
		deviceAdminPreference.setType(2);
		deviceAdminPreference.setKey("device_admin_remove");
		deviceAdminPreference.setTitle(getString(R.string.device_admin_title));
		deviceAdminPreference.setSummary(getString(R.string.device_admin_summary));
		deviceAdminPreference.setChecked(supportedAntitheft);
		preferenceItems.add(deviceAdminPreference);

		String changeMessage = settings.getAntitheftSendMsg();
		PreferenceItem changedSimAccountItem = new PreferenceItem();
		changedSimAccountItem.setType(1);
		changedSimAccountItem.setKey("changed_simcard");
		changedSimAccountItem.setTitle(getString(R.string.changed_simcard_title));
		changedSimAccountItem.setSummary(changeMessage);
		preferenceItems.add(changedSimAccountItem);

		supportedAntitheft = settings.isAntitheftRemoteWipe();

		remoteWipePreference = new PreferenceItem();
		remoteWipePreference.setType(2);
		remoteWipePreference.setKey("remote_wipe");
		remoteWipePreference.setTitle(getString(R.string.remote_wipe_title));
		remoteWipePreference.setSummary(getString(R.string.remote_wipe_summary));
		remoteWipePreference.setChecked(supportedAntitheft);
		preferenceItems.add(remoteWipePreference);

		boolean isSendPosition = settings.isAntitheftSendPosition();
		PreferenceItem sendPositionItem = new PreferenceItem();
		sendPositionItem.setType(2);
		sendPositionItem.setKey("send_position");
		sendPositionItem.setTitle(getString(R.string.send_position_title));
		sendPositionItem.setSummary(getString(R.string.send_position_summary));
		sendPositionItem.setChecked(isSendPosition);
		preferenceItems.add(sendPositionItem);

		boolean isTakePhoto = settings.isAntitheftTakePhotos();
		PreferenceItem phoneFaceItem = new PreferenceItem();
		phoneFaceItem.setType(2);
		phoneFaceItem.setKey("take_photoes");
		phoneFaceItem.setTitle(getString(R.string.take_photos_title));
		phoneFaceItem.setSummary(getString(R.string.take_photos_summary));
		phoneFaceItem.setChecked(isTakePhoto);
		preferenceItems.add(phoneFaceItem);

		PreferenceItem photoSettingItem = new PreferenceItem();
		photoSettingItem.setType(3);
		photoSettingItem.setKey("take_photoes_setting");
		photoSettingItem.setTitle(getString(R.string.take_photos_setting_title));
		photoSettingItem.setSummaryVisibility(8);
		photoSettingItem.setSubItem();
		// The photo settings row is enabled when position sending or photo taking is on. For
		// example, both off gives false and either one on gives true.
		photoSettingItem.setEnabled((isSendPosition || isTakePhoto) ? true : false);
		photoSettingItem.setShowDivider(false);
		preferenceItems.add(photoSettingItem);
	}

	/*
	 * Show the mail server settings dialog, optionally prefilled with defaults
	 */
	static void showMailSettingsDialog(AntiTheftSettingActivity activity, boolean useDefaults) {
		// activity.activity is the same instance, set in onCreate; it is null if this runs before
		// onCreate.
		LoadingDialog loadingDialog = new LoadingDialog(activity.activity);
		loadingDialog.setLoadingText(activity.getString(R.string.mail_setting_progress));
		loadingDialog.setCancelable(true);
		View view = activity.inflater.inflate(R.layout.mail_setting_dialog, null, false);
		EditText serverField = (EditText) view.findViewById(R.id.smtp_server_edit);
		EditText portField = (EditText) view.findViewById(R.id.smtp_port_edit);
		EditText senderField = (EditText) view.findViewById(R.id.sender_email_edit);
		CheckBoxView authCheck = (CheckBoxView) view.findViewById(R.id.smtp_auth_check);
		LinearLayout authLayout = (LinearLayout) view.findViewById(R.id.smtp_auth_layout);
		EditText userField = (EditText) view.findViewById(R.id.smtp_user_edit);
		EditText passwordField = (EditText) view.findViewById(R.id.smtp_password_edit);
		TextView statusText = (TextView) view.findViewById(R.id.mail_status_text);
		TextView helpText = (TextView) view.findViewById(R.id.mail_help_text);
		// With defaults, the fields get a fixed SMTP host and port 587. The first account name
		// becomes sender and user only when it matches Patterns.EMAIL_ADDRESS. Authentication is
		// switched on with its fields shown, and the password field stays empty.
		if (useDefaults) {
			// prefill with the Gmail server and the first account when it is an e-mail address
			serverField.setText("smtp.gmail.com");
			portField.setText("587");
			if (activity.accounts.length > 0
					&& Patterns.EMAIL_ADDRESS.matcher(activity.accounts[0].name).matches()) {
				senderField.setText(activity.accounts[0].name);
				userField.setText(activity.accounts[0].name);
			}
			authCheck.setChecked(true);
			authLayout.setVisibility(View.VISIBLE);
		} else {
			// Otherwise every field is loaded from PreferenceStore, with the numeric port turned
			// into text by String.valueOf.
			serverField.setText(activity.settings.getAntitheftSmtpServer());
			portField.setText(String.valueOf(activity.settings.getAntitheftSmtpPort()));
			senderField.setText(activity.settings.getAntitheftMailSenderAddress());
			userField.setText(activity.settings.getAntitheftMailUsername());
			passwordField.setText(activity.settings.getAntitheftMailPassword());
		}
		String helpString = activity.getString(R.string.mail_setting_help_text);
		String helpLink = activity.getString(R.string.mail_setting_help_link);
		// A link string missing from the help text gives -1 here, and setSpan then throws.
		int start = helpString.indexOf(helpLink);
		SpannableString spanString = new SpannableString(helpString);
		spanString.setSpan(new HelpLinkSpan(activity, activity), start, start + helpLink.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		helpText.setText(spanString);
		helpText.setMovementMethod(LinkMovementMethod.getInstance());
		authCheck.setOnClickListener(new CheckBoxToggleListener(activity, authLayout));
		// This check runs for both branches, so stored settings with a non-blank user name also
		// open the authentication section. A blank or whitespace-only name leaves the check box as
		// the branch above set it.
		if (userField.getText().toString().trim().length() > 0) {
			authCheck.setChecked(true);
			authLayout.setVisibility(View.VISIBLE);
		}
		BaseDialog dialog = new BaseDialog(activity.activity);
		dialog.setTitle(R.string.mail_setting_title);
		dialog.setContentView(view);
		// The save listener receives every input field, the check box, the loading dialog, the
		// dialog itself, the status text and useDefaults, so it can read the entries and show
		// progress.
		dialog.setPositiveButton(R.string.mail_setting_save, new MailSettingsClickListener(activity, serverField,
				portField, senderField, userField, passwordField, authCheck, loadingDialog, useDefaults, dialog,
				statusText), 31);
		// Cancel and the back key each get a confirm listener that also knows whether the dialog
		// was opened with defaults.
		dialog.setNeutralButton2(R.string.mail_setting_cancel, new ConfirmClickListener(activity, dialog,
				useDefaults));
		dialog.setOnBackListener(new ConfirmClickListener2(activity, useDefaults, dialog));
		dialog.show();
	}

	@Override
	public void onResume() {

		super.onResume();
		// Rebuilding on every resume picks up values that PreferenceStore gained while this screen
		// was in the background; notifyDataSetChanged then redraws the list.
		buildPreferenceItems();
		adapter.notifyDataSetChanged();
	}

	/*
	 * Handle the result of the contact picker
	 */
	@Override
	protected void onActivityResult(int inRequest, int outRequest, Intent intent) {

		super.onActivityResult(inRequest, outRequest, intent);
		// Stays empty unless the request code is 1 and the result is RESULT_OK; only that path
		// writes to emailField.
		String number = "";
		// Decode the result code of this request.
		switch (inRequest) {
		case 1:
			// If the contact picker was successful
			if (outRequest == Activity.RESULT_OK) {
				// Set up to get details of the selected contact
				Uri contactData = intent.getData();
				// managedQuery ties the cursor to the activity's lifecycle. The number is read
				// from the first row through PimUtils.getContactNumber.
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				number = PimUtils.getContactNumber(this, cursor);
				emailField.setText(number);
			}
		}
	}
	
	@Override
	public final List<NavigationItem> createNavItems() {
		// We do not need navigation bar
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View v) {}

	@Override
	public final View getCurrentView() {
		// We do not need navigation bar
		return null;
	}
	
	@Override
	public void onBackPressed() {
	
		// Uses the same debug-mode back routing as the title-bar back button set up in onCreate.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, AntiTheftActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
