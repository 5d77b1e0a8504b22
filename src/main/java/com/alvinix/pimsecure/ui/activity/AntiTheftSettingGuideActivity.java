/*
 * Runs a four-step anti-theft setup wizard inside one layout. Four scroll pages share the screen,
 * and showGuideStep makes only the page matching the step visible, using the first bottom bar on
 * step 1 and the second bar on steps 2 to 4. currentStep starts at 1, and the continue, previous
 * and next listeners are each built with this activity. checkPassword validates the two password
 * fields, which are masked, capped at 16 characters and filtered by InputCharFilter. A picked
 * contact fills the mobile field and selects the placeholder in the SMS text.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.AppSettings;
import com.alvinix.AppSettingsProvider;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.preference.InputCharFilter;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.util.List;

public class AntiTheftSettingGuideActivity extends BaseUIActivity {
	AppSettings settings;
	/**
	 * Wizard step, set to 1 in onCreate, which is the step that shows the first page in
	 * showGuideStep.
	 */
	int currentStep;
	ScrollView guide1Page;
	ScrollView guide2Page;
	ScrollView guide3Page;
	ScrollView guide4Page;
	LinearLayout bottomBar1;
	LinearLayout bottomBar2;
	ButtonView nextButton;
	EditText newPasswordEditText;
	EditText confirmPasswordEditText;
	private InputFilter[] inputFilters;
	/**
	 * Question texts from the question_forget_password array, loaded in onCreate.
	 */
	String[] questions;
	private Spinner questionSpinner;
	EditText answerEditText;
	EditText mobileEditText;
	EditText messageEditText;
	TextView passwordTextView;
	TextView phoneNoTextView;
	TextView sendSmsTextView;
	TextView wipeTextView;
	TextView takePhotoesTextView;
	String statusText;

	/**
	 * These listeners are created at field initialisation, before onCreate attaches them to the
	 * three buttons.
	 */
	private OnClickListener continueClickListener = new GuideContinueClickListener(this);
	private OnClickListener previousClickListener = new GuidePreviousClickListener(this);
	private OnClickListener nextClickListener = new GuideNextClickListener(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		titleBar.setVisibility(View.GONE);
		setHeadTitle(R.string.antitheft_wizard);
		settings = AppSettingsProvider.get();
		View contentView = inflater.inflate(R.layout.layout_antitheft_guide,
				null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		mainView.addView(contentView, layoutParams);
		currentStep = 1;
		guide1Page = (ScrollView) contentView.findViewById(R.id.layout_guide1);
		guide2Page = (ScrollView) contentView.findViewById(R.id.layout_guide2);
		guide3Page = (ScrollView) contentView.findViewById(R.id.layout_guide3);
		guide4Page = (ScrollView) contentView.findViewById(R.id.layout_guide4);
		bottomBar1 = (LinearLayout) contentView
				.findViewById(R.id.layout_bottom1);
		bottomBar2 = (LinearLayout) contentView
				.findViewById(R.id.layout_bottom2);
		ButtonView continueButton = (ButtonView) contentView
				.findViewById(R.id.btn_continue);
		continueButton.setOnClickListener(continueClickListener);
		ButtonView previousButton = (ButtonView) contentView
				.findViewById(R.id.btn_guide_pre);
		previousButton.setOnClickListener(previousClickListener);
		nextButton = (ButtonView) contentView.findViewById(R.id.btn_guide_next);
		nextButton.setOnClickListener(nextClickListener);

		Resources res = getResources();
		questions = res.getStringArray(R.array.question_forget_password);
		newPasswordEditText = (EditText) contentView
				.findViewById(R.id.new_pwd);
		confirmPasswordEditText = (EditText) contentView
				.findViewById(R.id.con_pwd);
		// The password input type together with the shared PasswordTransformationMethod keeps both
		// password fields masked.
		newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEditText
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		TransformationMethod transformMethod = new PasswordTransformationMethod();
		newPasswordEditText.setTransformationMethod(transformMethod);
		confirmPasswordEditText.setTransformationMethod(transformMethod);

		// Both password fields share one filter array: a maximum of 16 characters, then an
		// InputCharFilter built with 'p', which is passed as given.
		inputFilters = new InputFilter[] {
				new InputFilter.LengthFilter(16),
				new InputCharFilter('p') };
		newPasswordEditText.setFilters(inputFilters);
		confirmPasswordEditText.setFilters(inputFilters);
		questionSpinner = (Spinner) contentView.findViewById(R.id.item_question);
		questionSpinner.setOnItemSelectedListener(new QuestionSelectedListener(this));
		answerEditText = (EditText) contentView.findViewById(R.id.item_answer);

		mobileEditText = (EditText) contentView.findViewById(R.id.et_mobile);
		messageEditText = (EditText) contentView.findViewById(R.id.et_msg);
		ImageView mobileImageView = (ImageView) contentView
				.findViewById(R.id.img_mobile_contact);
		mobileImageView.setOnClickListener(new PickContactClickListener(this));

		passwordTextView = (TextView) contentView.findViewById(R.id.password);
		phoneNoTextView = (TextView) contentView.findViewById(R.id.phoneno);
		sendSmsTextView = (TextView) contentView.findViewById(R.id.sendsms);
		wipeTextView = (TextView) contentView.findViewById(R.id.wipe);
		takePhotoesTextView = (TextView) contentView.findViewById(R.id.takephotoes);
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


    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled as a contact pick. Other codes and results that are not
		// OK leave the fields unchanged.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				// Moving the cursor to its first row lets ContactUtils read the picked contact's
				// number.
				c.moveToFirst();

				String mobile = com.alvinix.pimsecure.service.ContactUtils.getPhoneNumber(this,c);
				mobileEditText.setText(mobile);
				// Focus moves to the message field so that the selection and the keyboard below
				// act on it.
				messageEditText.requestFocus();
				String content = messageEditText.getText().toString();
				String ln = getString(R.string.antitheftsettingguide_replacestr);
				// If the message holds the placeholder text, it is selected so typing replaces it.
				// A placeholder at any index, including 0, gets both selection and toast.
				int pos = content.indexOf(ln);
				if (pos >= 0) {
					Selection.setSelection(messageEditText.getText(), pos, pos
							+ ln.length());
					Toast.makeText(
							getApplicationContext(),
							R.string.antitheftsettingguidecontent2i,
							Toast.LENGTH_LONG).show();
				}
				// The soft keyboard is asked to show, so the user can type over the selected text
				// straight away.
				Window window = getWindow();
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	// Shows the page and bottom bar that belong to the given wizard step (1-4)
	static void showGuideStep(AntiTheftSettingGuideActivity guideActivity, int step) {
		// Each page is tested against step on its own, so a step outside 1 to 4 hides all four
		// pages while the bars and button still follow the rules below.
		guideActivity.guide1Page.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
		guideActivity.guide2Page.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
		guideActivity.guide3Page.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
		guideActivity.guide4Page.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
		if (step == 1) {
			guideActivity.bottomBar1.setVisibility(View.VISIBLE);
			guideActivity.bottomBar2.setVisibility(View.GONE);
		} else {
			guideActivity.bottomBar1.setVisibility(View.GONE);
			guideActivity.bottomBar2.setVisibility(View.VISIBLE);
		}
		// Step 4 gives the next button the finish text and every other step sets the next text, so
		// going back from step 4 restores the label.
		if (step == 4) {
			guideActivity.nextButton.setButtonText(R.string.antitheftsettingguidebtnfinish);
		} else {
			guideActivity.nextButton.setButtonText(R.string.next);
		}
	}

	/**
	 * Asks the window to hide the soft keyboard, the opposite of the visible state set after a
	 * contact pick.
	 */
	static void hideSoftInput(AntiTheftSettingGuideActivity guideActivity) {
		guideActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	// Returns true when both password fields are filled in and equal
	static boolean checkPassword(AntiTheftSettingGuideActivity guideActivity) {
		boolean valid = false;
		// Both values are trimmed, so input made only of spaces counts as empty, and leading or
		// trailing spaces are ignored when the two are compared.
		String newPassword = guideActivity.newPasswordEditText.getText()
				.toString().trim();
		String confirmPassword = guideActivity.confirmPasswordEditText.getText()
				.toString().trim();
		// The checks run in order and stop at the first problem. An empty field without focus only
		// gets focus, with no message; the toast appears only when the empty field already has
		// focus. For example, with both fields empty and focus elsewhere, the first tap focuses
		// the new password field and a second tap shows the toast.
		if (newPassword.length() == 0
				&& !guideActivity.newPasswordEditText.isFocused()) {
			guideActivity.newPasswordEditText.requestFocus();
		} else if (newPassword.length() == 0) {
			Toast.makeText(guideActivity,
					R.string.antitheftsettingguidecontent2e,
					Toast.LENGTH_SHORT).show();
			guideActivity.newPasswordEditText.requestFocus();
		} else if (confirmPassword.length() == 0
				&& !guideActivity.confirmPasswordEditText.isFocused()) {
			guideActivity.confirmPasswordEditText.requestFocus();
		} else if (confirmPassword.length() == 0) {
			Toast.makeText(guideActivity,
					R.string.antitheftsettingguidecontent2f,
					Toast.LENGTH_SHORT).show();
			guideActivity.confirmPasswordEditText.requestFocus();
		} else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(guideActivity,
					R.string.antitheftsettingguidecontent2g,
					Toast.LENGTH_SHORT).show();
			guideActivity.newPasswordEditText.setText("");
			guideActivity.confirmPasswordEditText.setText("");
			guideActivity.newPasswordEditText.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

}
