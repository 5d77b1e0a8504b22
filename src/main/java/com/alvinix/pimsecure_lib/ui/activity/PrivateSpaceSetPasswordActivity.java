/*
 * Sets the private space password together with a recovery question, or resets the question when
 * the intent extra opType is 1. A stored question is preselected in the spinner. A stored question
 * that is not among the listed questions is treated as custom: the last entry is selected and the
 * text goes into the answer field. Click, focus and spinner listeners are built around this
 * activity. savePassword writes MD5 hex values through the manager, and the SD methods write to
 * the SD card store. The verify dialog and onActivityResult for code 1001 lead to
 * PrivateSpaceMainActivity by way of openMainActivity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvinix.NavigationItem;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pim.sdcard.SdPasswordStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.List;

public class PrivateSpaceSetPasswordActivity extends BaseUIActivity {

	BaseUIActivity activity;

	/**
	 * Only results with this code are handled in onActivityResult.
	 */
	private final int requestCode = 1001;
	/**
	 * 0 when the extra is absent (set password); 1 means reset question. It chooses the title, the
	 * hint, the focus listeners and where openMainActivity goes.
	 */
	private int opType;
	EditText passwordInput;
	Spinner questionSpinner;
	EditText answerInput;
	EditText hintInput;
	String pendingQuestion;
	String pendingAnswer;
	ButtonView confirmButton;
	ButtonView cancelButton;
	CharSequence[] questions;
	BaseDialog passwordDialog;
	int questionIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		opType = getIntent().getIntExtra("opType", 0);

		questions = activity.getResources()
				.getTextArray(R.array.security_questions);

		View cv = getLayoutInflater()
				.inflate(R.layout.private_space_set_password, null);
		passwordInput = (EditText) cv
				.findViewById(R.id.password_input);
		passwordInput
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		PasswordTransformationMethod method = new PasswordTransformationMethod();
		passwordInput.setTransformationMethod(method);

		InputFilter[] filterArray = new InputFilter[2];
		// Filters run in array order: the 16-character cap first, then the character filter.
		filterArray[0] = new InputFilter.LengthFilter(16);
		filterArray[1] = new AllowedCharsFilter('p');
		passwordInput.setFilters(filterArray);

		answerInput = (EditText) cv.findViewById(R.id.answer_input);
		hintInput = (EditText) cv.findViewById(R.id.hint_input);
		questionSpinner = (Spinner) cv.findViewById(R.id.question_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this,
						R.array.security_questions,
						android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		questionSpinner.setAdapter(adapter);
		questionSpinner
				.setOnItemSelectedListener(new PrivateSpaceSetPasswordItemSelectedListener(
						this));

		String previousQuestion = this.manager.getPrivatePasswordForgetQuestion();
		System.out.println("question=" + previousQuestion);
		int selectedIndex = -1;

		// Example: with 5 questions and a stored text equal to none of them, index 4 (the custom
		// entry) is chosen and the text moves into the answer field.
		if ((previousQuestion != null) && (previousQuestion.length() > 0)) {
			for (int i = 0; i < questions.length; i++) {
				if (previousQuestion.equals(questions[i])) {
					selectedIndex = i;
					break;
				}
			}

			if (selectedIndex == -1) {
				selectedIndex = questions.length - 1;
				answerInput.setText(previousQuestion);
				// my own question
			}
			// Answer field visibility is only changed when a question was stored; otherwise the
			// layout's default stays.
			if (isCustomQuestion(selectedIndex)) {
				showAnswerField();
			} else {
				hideAnswerField();
			}
		}
		// With no stored question the first one is shown (as the spinner's "nothing selected" does).
		questionSpinner.setSelection(Math.max(selectedIndex, 0));

		confirmButton = (ButtonView) cv
				.findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(clickListener);

		cancelButton = (ButtonView) cv
				.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(clickListener);

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		}

		// Reset mode changes only the title and the hint text; the same inputs are shown.
		if (opType == 1) {
			setTitleRes(R.string.reset_question_title);
			hintInput.setHint(R.string.reset_question_hint);
		} else {
			setTitleRes(R.string.set_password_title);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(cv, params);

		// Focus listeners are attached only when setting a password, not in reset mode.
		if (opType != 1) {
			passwordInput.setOnFocusChangeListener(focusListener);
			hintInput.setOnFocusChangeListener(focusListener);
		}
	}

	private View.OnFocusChangeListener focusListener = new PrivateSpaceSetPasswordFocusListener(
			this);

	private View.OnClickListener clickListener = new PrivateSpaceSetPasswordClickListener(this);

	boolean isCustomQuestion(int selectedIndex) {
		// The last array entry is the custom question: a length of 5 makes index 4 custom.
		return selectedIndex == (questions.length - 1);
	}

	final void showAnswerField() {
		answerInput.setVisibility(View.VISIBLE);
	}

	final void hideAnswerField() {
		answerInput.setVisibility(View.GONE);
	}

	static void onQuestionChanged(PrivateSpaceSetPasswordActivity activity, int state) {
		// State 1 labels the button Next and 0 labels it OK; any other value leaves the label
		// unchanged.
		if (state == 1) {
			activity.confirmButton.setText(R.string.button_next);
		} else if (state == 0) {
			activity.confirmButton.setText(R.string.button_ok);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == this.requestCode) {
			// The screen finishes on both outcomes: success first opens the main screen according
			// to opType, and failure first shows a toast.
			if (resultCode == RESULT_OK) {
				openMainActivity();
				finish();
			} else {
				Toast.makeText(activity,
						R.string.password_verify_failed, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	// Stores the encoded password and answer; the question is only kept together with an answer
	void savePassword(String password, String question, String answer) {
		String encodedPassword = Md5Hash.md5Hex(password);
		String encodedAnswer = Md5Hash.md5Hex(answer);
		// The password is saved, and its type set to "1", only when its hash is non-null and
		// non-empty. The answer hash is saved when non-null, and the question only along with it
		// and only when non-empty.
		if (encodedPassword != null && !encodedPassword.equals("")) {
			manager.setPrivatePassword(encodedPassword);
			manager.setPrivatePasswordType("1");
		}
		if (encodedAnswer != null) {
			manager.setPrivatePasswordForgetAnswer(encodedAnswer);
			if (question != null && !question.equals("")) {
				manager.setPrivatePasswordForgetQuestion(question);
			}
		}
	}

	void saveSdPassword(String password, String answer) {
		// Writes the two arguments to the SD card store exactly as given by the caller.
		new SdPasswordStore(activity).save(password, answer);
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {

	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	void showPasswordDialog() {
		if (passwordDialog != null && passwordDialog.isShowing()) {
			passwordDialog.dismiss();
		}
		passwordDialog = new BaseDialog(activity);
		passwordDialog.setTitle(R.string.password_dialog_title);
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.private_space_password_dialog, null);
		EditText dialogPasswordInput = (EditText) dialogView
				.findViewById(R.id.password_input);
		passwordDialog.setContentView(dialogView);
		// Back in the dialog goes to the skip listener, which is separate from the cancel button's
		// listener.
		passwordDialog.setOnBackListener(new PrivateSpaceSetPasswordSkipListener(this));
		passwordDialog.setPositiveButton(R.string.button_ok,
				new PrivateSpaceSetPasswordVerifyListener(this, dialogPasswordInput), 31);
		passwordDialog.setNegativeButton(R.string.button_cancel,
				new PrivateSpaceSetPasswordCancelListener(this));
		passwordDialog.show();
	}

	// Stores the current password data on the SD card when the store reports state 0
	int checkSdPasswordState() {
		SdPasswordStore store = new SdPasswordStore(activity);
		int state = store.readState();
		if (state == 0) {
			store.save(manager.getPrivatePassword(), manager.getPrivatePasswordForgetAnswer());
		}
		// Returns the state read before any save. When the state is 0, the values written are the
		// ones the manager already holds, as encoded by savePassword.
		return state;
	}

	final void openMainActivity() {
		// opType 0 always opens the main screen, opType 1 opens it only in debug mode, and any
		// other value opens nothing.
		if (opType == 0) {
			Intent intent = new Intent(activity,
					PrivateSpaceMainActivity.class);
			activity.startActivity(intent);

		} else if (ComodoPimApplication.debugMode
				&& opType == 1) {
			Intent intent = new Intent(activity,
					PrivateSpaceMainActivity.class);
			activity.startActivity(intent);
		}
	}
}
