/*
 * Walks the user through anti-theft setup on four pages shown one at a time. A start button sits
 * on the first page and previous/next buttons on the others. The three click listeners and the
 * static helpers all receive this activity and work on the view fields that onCreate fills in, so
 * they depend on onCreate having run. The password fields are masked, limited to 16 characters and
 * filtered. The question spinner is filled from the security_questions array, and a picked contact
 * fills the contact number and name fields.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.NavigationItem;
import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.List;

public class AntiTheftSettingGuideActivity extends BaseUIActivity {	

	/*
	 * Security question entries shown in the spinner
	 */
	CharSequence[] questionEntries;

	String selectedQuestion;
	ScrollView stepOneScroll;
	ScrollView stepTwoScroll;
	ScrollView stepThreeScroll;
	ScrollView stepFourScroll;
	TextView stepOneText;
	TextView stepTwoText;
	TextView stepThreeText;
	TextView stepFourText;
	TextView stepFiveText;
	private View.OnClickListener firstClickListener;
	private View.OnClickListener secondClickListener;
	private View.OnClickListener thirdClickListener;
	LinearLayout stepOneLayout;
	LinearLayout stepTwoLayout;
	ButtonView nextButton;
	private String[] securityQuestions;
	PreferenceStore settings;
	private InputFilter[] passwordFilters;
	Spinner questionSpinner;
	/**
	 * Set to 1 in onCreate. showStep takes its step as a parameter, so this field and the visible
	 * page agree only when callers pass currentStep.
	 */
	int currentStep;
	EditText smsNumberField;
	EditText recoveryEmailField;
	EditText passwordField;
	EditText confirmPasswordField;
	EditText contactField;
	EditText contactNameField;

	public AntiTheftSettingGuideActivity() {
		// Created before onCreate, so each listener gets only the activity reference; the views it
		// acts on are assigned later in onCreate.
		this.firstClickListener = new GuideStepTwoClickListener(this);
		this.secondClickListener = new GuidePreviousClickListener(this);
		this.thirdClickListener = new GuideNextClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setTitleRes(R.string.setting_guide_title);
		showTitleIcon();
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, AntiTheftActivity.class));
		}
		settings = PreferenceStore.getInstance();
		View child = inflater.inflate(R.layout.antitheft_setting_guide, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		contentContainer.addView(child, lp);
		
		// This is only recorded here; showStep is not called in onCreate, so the layout's own
		// visibility settings decide which page shows first.
		currentStep = 1;
		stepOneScroll = (ScrollView) child.findViewById(R.id.guide_step_one_scroll);
		stepTwoScroll = (ScrollView) child.findViewById(R.id.guide_step_two_scroll);
		stepThreeScroll = (ScrollView) child.findViewById(R.id.guide_step_three_scroll);
		stepFourScroll = (ScrollView) child.findViewById(R.id.guide_step_four_scroll);

		stepOneLayout = (LinearLayout) child.findViewById(R.id.guide_first_step_buttons);
		stepTwoLayout = (LinearLayout) child.findViewById(R.id.guide_step_buttons);

		((ButtonView) child.findViewById(R.id.guide_start_button)).setOnClickListener(firstClickListener);
		((ButtonView) child.findViewById(R.id.guide_previous_button)).setOnClickListener(secondClickListener);
		nextButton = (ButtonView) child.findViewById(R.id.guide_next_button);
		nextButton.setOnClickListener(thirdClickListener);
		// Holds the same resource as plain strings, while questionEntries below keeps it as
		// CharSequence with any styling.
		securityQuestions = getResources().getStringArray(R.array.security_questions);

		passwordField = (EditText) child.findViewById(R.id.password_edit);
		confirmPasswordField = (EditText) child.findViewById(R.id.confirm_password_edit);

		// The text class with the password variation is set here. Masking comes from the transformation method
		// assigned below.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		PasswordTransformationMethod passwordMethod = new PasswordTransformationMethod();
		passwordField.setTransformationMethod(passwordMethod);
		confirmPasswordField.setTransformationMethod(passwordMethod);

		// set max length and password filter
		passwordFilters = new InputFilter[2];
		// LengthFilter(16) rejects input beyond 16 characters, and AllowedCharsFilter('p') is
		// applied after it. Both fields share this same array instance.
		passwordFilters[0] = new InputFilter.LengthFilter(16);
		passwordFilters[1] = new AllowedCharsFilter('p');
		passwordField.setFilters(passwordFilters);
		confirmPasswordField.setFilters(passwordFilters);

		// questionEntries and the spinner adapter load the same array. Spinner positions therefore
		// index questionEntries directly, and isQuestionValid depends on that.
		questionEntries = getResources().getTextArray(R.array.security_questions);

		smsNumberField = (EditText) child.findViewById(R.id.sms_number_edit);

		questionSpinner = (Spinner) child.findViewById(R.id.question_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.security_questions, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		questionSpinner.setAdapter(adapter);
		questionSpinner.setOnItemSelectedListener(new QuestionSpinnerSelectListener(this));

		recoveryEmailField = (EditText) child.findViewById(R.id.recovery_email_edit);

		contactField = (EditText) child.findViewById(R.id.contact_number_edit);
		contactNameField = (EditText) child.findViewById(R.id.contact_name_edit);
		ImageView contactImageView = (ImageView) child.findViewById(R.id.contact_pick_image);
		// Add listener to open contact
		// activity
		contactImageView.setOnClickListener(new ContactPickClickListener(this));

		stepOneText = (TextView) child.findViewById(R.id.guide_step_one_text);
		stepTwoText = (TextView) child.findViewById(R.id.guide_step_two_text);
		stepThreeText = (TextView) child.findViewById(R.id.guide_step_three_text);
		stepFourText = (TextView) child.findViewById(R.id.guide_step_four_text);
		stepFiveText = (TextView) child.findViewById(R.id.guide_step_five_text);
	}

	/*
	 * Show only the page of the given step and the matching buttons
	 */
	static void showStep(AntiTheftSettingGuideActivity activity, int step) {
		// Each page is VISIBLE only for its own number, so a step outside 1 to 4 hides all four
		// pages.
		activity.stepOneScroll.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
		activity.stepTwoScroll.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
		activity.stepThreeScroll.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
		activity.stepFourScroll.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
		// Step 1 shows only the start button row. Every other value, out-of-range ones included,
		// shows the previous/next row.
		if (step == 1) {
			activity.stepOneLayout.setVisibility(View.VISIBLE);
			activity.stepTwoLayout.setVisibility(View.GONE);
		} else {
			activity.stepOneLayout.setVisibility(View.GONE);
			activity.stepTwoLayout.setVisibility(View.VISIBLE);
		}
		// Only step 4 labels the button as finish; going from 4 back to 3 restores the next label.
		if (step == 4) {
			activity.nextButton.setText(R.string.guide_finish);
		} else {
			activity.nextButton.setText(R.string.guide_next);
		}
	}

	static void enableAnswerInput(AntiTheftSettingGuideActivity activity) {
		// Shows the SMS number field. disableAnswerInput hides it again with GONE, so it then
		// takes no layout space.
		activity.smsNumberField.setVisibility(View.VISIBLE);
	}

	static boolean isQuestionValid(AntiTheftSettingGuideActivity activity, int position) {
		// True only for the last spinner position. With five questions, only position 4 returns
		// true and positions 0 to 3 return false.
		return position == activity.questionEntries.length - 1;
	}

	static void disableAnswerInput(AntiTheftSettingGuideActivity activity) {
		activity.smsNumberField.setVisibility(View.GONE);
	}

	/**
	 * The window token is the decor view's, so this also works when no view has focus.
	 */
	static void hideSoftKeyboard(AntiTheftSettingGuideActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onActivityResult(int inRequest, int outRequest, Intent intent) {

		super.onActivityResult(inRequest, outRequest, intent);

		// Stays empty unless the request code is 1 and the result is RESULT_OK.
		String number = "";
		// Decode the result code of this request.
		switch (inRequest) {
		case 1:
			// If the contact picker was successful
			if (outRequest == Activity.RESULT_OK) {
				// Set up to get details of the selected contact
				Uri contactData = intent.getData();
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				number = PimUtils.getContactNumber(this, cursor);
				contactField.setText(number);
				// fill form
				contactNameField.requestFocus();
				// The name field was focused just above. If its text contains the placeholder
				// string, that part is selected so the next keystroke replaces it, and a hint
				// toast is shown. Without the placeholder nothing is selected and no toast
				// appears.
				String text = contactNameField.getText().toString();
				String holder = getString(R.string.contact_name_placeholder);
				int contactText = text.indexOf(holder);
				if (contactText >= 0) {
					Selection.setSelection(contactNameField.getText(), contactText, contactText + holder.length());

					Toast.makeText(getApplicationContext(), R.string.contact_name_hint_toast, Toast.LENGTH_LONG).show();
				}

				// Keeps the soft keyboard open for the name field after the picker returns.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
	}

	/*
	 * Check that both password fields are filled in and match
	 */
	static boolean validatePasswords(AntiTheftSettingGuideActivity activity) {
		// The checks run in a fixed order and the first failing one decides the result, so each
		// call shows at most one toast. Both values are trimmed, so "  abc " equals "abc" and a
		// whitespace-only entry counts as empty.
		boolean valid = false;
		String password = activity.passwordField.getText().toString().trim();
		String confirmPassword = activity.confirmPasswordField.getText().toString().trim();
		// An empty field that lacks focus only gets focus, with no toast. If both are empty and
		// the password field is unfocused, the first call focuses it and returns false, and a
		// second call shows password_empty_toast.
		if (password.length() == 0 && !activity.passwordField.isFocused()) {
			activity.passwordField.requestFocus();
		} else if (password.length() == 0) {
			Toast.makeText(activity, R.string.password_empty_toast, Toast.LENGTH_SHORT).show();
			activity.passwordField.requestFocus();
		} else if (confirmPassword.length() == 0 && !activity.confirmPasswordField.isFocused()) {
			activity.confirmPasswordField.requestFocus();
		} else if (confirmPassword.length() == 0) {
			Toast.makeText(activity, R.string.confirm_password_empty_toast, Toast.LENGTH_SHORT).show();
			activity.confirmPasswordField.requestFocus();
		} else if (!password.equals(confirmPassword)) {
			Toast.makeText(activity, R.string.password_mismatch_toast, Toast.LENGTH_SHORT).show();
			// On a mismatch, for example "abc" against "abd", both fields are cleared and focus
			// returns to the first, so both must be entered again.
			activity.passwordField.setText("");
			activity.confirmPasswordField.setText("");
			activity.passwordField.requestFocus();
		} else {
			valid = true;
		}
		return valid;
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
	
		// In debug mode the guide is closed and AntiTheftActivity opened instead of returning to
		// the previous screen.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, AntiTheftActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
