/*
 * Advances the anti-theft setup guide, checking the current step's fields before moving on. Step 2
 * checks the passwords, the security question and its answer; step 3 checks the contact number and
 * the contact name field; step 4 writes everything to settings and closes the guide. The step
 * lives in the activity's currentStep, which the previous and step-two listeners also change, and
 * showStep redraws the screen for it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

final class GuideNextClickListener implements OnClickListener {
	GuideNextClickListener(final AntiTheftSettingGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Any step other than 2, 3 or 4, such as 1, makes this click do nothing.
		if (this.activity.currentStep == 2) {
			if (AntiTheftSettingGuideActivity.validatePasswords(this.activity)) {
				// When isQuestionValid accepts the spinner position, the question text comes from
				// smsNumberField and must be nonempty; otherwise selectedQuestion keeps the
				// spinner entry stored by QuestionSpinnerSelectListener.
				if (AntiTheftSettingGuideActivity.isQuestionValid(this.activity,
						this.activity.questionSpinner.getSelectedItemPosition())) {
					this.activity.selectedQuestion = this.activity.smsNumberField
							.getText().toString().trim();
					if (this.activity.selectedQuestion == null
							&& !this.activity.smsNumberField.isFocused()) {
						this.activity.smsNumberField.requestFocus();
					}
					if (this.activity.selectedQuestion == null
							|| this.activity.selectedQuestion.equals("")) {
						this.activity.smsNumberField.requestFocus();
						Toast.makeText(this.activity,
								R.string.question_required, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				String email = this.activity.recoveryEmailField.getText()
						.toString().trim();
				// An empty answer on a first click only moves focus to the field; a click while
				// the field already has focus also shows the answer-required toast.
				if (email.length() == 0
						&& !this.activity.recoveryEmailField.isFocused()) {
					this.activity.recoveryEmailField.requestFocus();
				} else if (email.length() == 0) {
					Toast.makeText(this.activity, R.string.answer_required, Toast.LENGTH_SHORT).show();
					this.activity.recoveryEmailField.requestFocus();
				} else {
					// Only a nonempty answer moves on to step 3; focus goes to the contact number
					// field if it is empty and not focused, and the keyboard is hidden.
					this.activity.currentStep = 3;
					AntiTheftSettingGuideActivity.showStep(this.activity,
							this.activity.currentStep);
					String number = this.activity.contactField.getText()
							.toString().trim();
					if (number.length() == 0
							&& !this.activity.contactField.isFocused()) {
						this.activity.contactField.requestFocus();
					}
					AntiTheftSettingGuideActivity.hideSoftKeyboard(activity);
				}
			}
		} else if (this.activity.currentStep == 3) {
			String number = this.activity.contactField.getText().toString()
					.trim();
			// An empty number blocks the step with a toast but leaves focus where it is.
			if (number.length() == 0) {
				Toast.makeText(this.activity.getApplicationContext(),
						R.string.contact_number_required, Toast.LENGTH_LONG).show();
			} else {
				String name = this.activity.contactNameField.getText()
						.toString().trim();
				if (name.length() == 0) {
					Toast.makeText(this.activity.getApplicationContext(),
							R.string.contact_name_required, Toast.LENGTH_LONG).show();
					this.activity.contactNameField.requestFocus();
				} else {
					String metaContentAlias = this.activity
							.getString(R.string.contact_name_placeholder);
					// If the name still holds the contact_name_placeholder text, that substring is
					// selected so typing replaces it; with the placeholder at index 6 and length
					// 4, characters 6 to 10 are selected.
					int metaContentAliasStartPosition = name
							.indexOf(metaContentAlias);
					if (metaContentAliasStartPosition >= 0) {
						this.activity.contactNameField.requestFocus();
						Selection.setSelection(
								this.activity.contactNameField.getText(),
								metaContentAliasStartPosition,
								metaContentAliasStartPosition
										+ metaContentAlias.length());
						// The keyboard is forced visible so the selected placeholder can be edited
						// at once.
						this.activity
								.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						Toast.makeText(this.activity.getApplicationContext(),
								R.string.contact_name_invalid, Toast.LENGTH_LONG).show();
					} else {
						AntiTheftSettingGuideActivity.hideSoftKeyboard(activity);
						this.activity.currentStep = 4;
						AntiTheftSettingGuideActivity.showStep(this.activity,
								this.activity.currentStep);
						this.activity.stepOneText
								.setText(R.string.guide_finish_text_one);
						// The summary line bolds the number label and appends the trimmed number,
						// so label Number and 12345 become <b>Number</b> 12345 before
						// Html.fromHtml renders it.
						String stepValue = String.format("<b>%s</b> %s",
								new Object[] {
										this.activity
												.getString(R.string.guide_finish_number_label),
										this.activity.contactField.getText()
												.toString().trim() });
						this.activity.stepTwoText.setText(Html
								.fromHtml(stepValue));
						this.activity.stepThreeText
								.setText(R.string.guide_finish_text_three);
						this.activity.stepFourText
								.setText(R.string.guide_finish_text_four);
						this.activity.stepFiveText
								.setText(R.string.guide_finish_text_five);
					}
				}
			}
		} else if (this.activity.currentStep == 4) {
			// Step 4 commits the setup: the password and answer are stored as MD5 hex of their
			// trimmed text, while the question, buddy number and message stay plain text.
			this.activity.settings.markSimChangedSendSms();
			this.activity.settings.setAntitheftRunning(true);
			this.activity.settings.setAntitheftPassword(Md5Hash
					.md5Hex(this.activity.passwordField.getText().toString()
							.trim()));
			this.activity.settings
					.setAntitheftPasswordForgetQuestion(this.activity.selectedQuestion);
			this.activity.settings.setAntitheftPasswordForgetAnswer(Md5Hash
					.md5Hex(this.activity.recoveryEmailField.getText()
							.toString().trim()));
			this.activity.settings.setAntitheftBuddyNumber(this.activity.contactField
					.getText().toString().trim());
			this.activity.settings.save();
			this.activity.settings.setAntitheftSendMsg(this.activity.contactNameField
					.getText().toString().trim());
			this.activity.settings.setAntitheftImsi(AntiTheftUtils
					.getSubscriberId2(this.activity.getApplicationContext()));
			this.activity.settings
					.setAntitheftSimSerialNumber(AntiTheftUtils
							.getSimSerialNumber2(this.activity
									.getApplicationContext()));
			// Only in debug mode does the guide open AntiTheftActivity before finishing; otherwise
			// it just closes.
			if (ComodoPimApplication.debugMode == true) {
				final Intent intent = new Intent(this.activity,
						AntiTheftActivity.class);
				activity.startActivity(intent);
			}
			this.activity.finish();
		}
	}

	final AntiTheftSettingGuideActivity activity;
}
