/*
 * Dialog that can hold two password fields, a question spinner with a custom-question option, an
 * answer field, a link, an icon and checkbox rows, all configured from a DoubleTextInputItem. The
 * constructor inflates the layout from the overridable inflateLayout and looks up every widget; a
 * widget missing from the layout is left null. bind then shows or hides rows according to the
 * item's fields, and onCreate applies the input filters through configureInputs. For that reason
 * setPasswordMode and setMaxLength must be called before the dialog is created. The getters read
 * trimmed text back, and the helper listener classes share state through the package-private
 * fields.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvinix.pim.antitheft.AntitheftClickListener;
import com.alvinix.pim.app.DismissClickListener;
import com.alvinix.pim.privatespace.DialogActionClickListener;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;

public class PasswordDialogView extends BaseDialog implements
		ViewSwitcher.ViewFactory {

	/**
	 * When true, configureInputs masks both password fields and adds a character filter. Only
	 * configureInputs reads this flag.
	 */
	private boolean passwordMode;
	private TextView titleView2;
	private TextView subtitleView;
	private Spinner questionSpinner;
	private TextView linkView;
	private ImageView iconView2;
	private EditText answerField;
	private TextView noteView;
	private CheckBox enableCheck;
	private TextView captionView;
	protected EditText passwordField;
	private LinearLayout optionalPanel;
	protected InputFilter[] filters;
	protected EditText newPasswordField;
	protected EditText customAnswerField;
	private CharSequence[] questionOptions;
	/**
	 * Text of the spinner's current choice. SpinnerSelectionListener sets it, and
	 * getSelectedAnswer replaces it with the custom field's text when the last option is chosen.
	 */
	CharSequence selectedText;
	protected CheckBoxView firstCheck;
	protected CheckBoxView secondCheck;
	protected TextView firstExtraLabel;
	protected TextView secondExtraLabel;
	/**
	 * Its Boolean tag holds the on/off state that ToggleLabelClickListener reads to choose the
	 * label.
	 */
	TextSwitcher toggleSwitcher;
	/**
	 * The cap used by createLengthFilter. A value of -1 selects a 100-character cap.
	 */
	private int maxLength;

	public PasswordDialogView(Context context) {
		super(context);
		passwordMode = false;
		maxLength = 0x10;
		// This runs during construction, so an override executes before the subclass's own fields
		// are initialized and must not depend on them.
		View view = inflateLayout();
		titleView2 = (TextView) view.findViewById(R.id.passwordLabel);
		subtitleView = (TextView) view.findViewById(R.id.newPasswordLabel);
		captionView = (TextView) view.findViewById(R.id.questionLabel);
		noteView = (TextView) view.findViewById(R.id.answerLabel);
		newPasswordField = (EditText) view.findViewById(R.id.newPasswordInput);
		passwordField = (EditText) view.findViewById(R.id.passwordInput);
		questionSpinner = (Spinner) view.findViewById(R.id.questionSpinner);
		answerField = (EditText) view.findViewById(R.id.answerInput);
		customAnswerField = (EditText) view.findViewById(R.id.customAnswerInput);
		enableCheck = (CheckBox) view.findViewById(R.id.enableCheck);
		toggleSwitcher = (TextSwitcher) view.findViewById(R.id.toggleSwitcher);
		// The tag starts as false so that the label starts in the off state.
		if (toggleSwitcher != null) {
			toggleSwitcher.setFactory(this);
			toggleSwitcher.setTag(Boolean.valueOf(false));
		}
		// Cached so that isLastOption can find the final position. The spinner adapter below uses
		// the same array, so spinner positions line up with it.
		questionOptions = this.context.getResources().getTextArray(
				R.array.questions);
		firstCheck = (CheckBoxView) view.findViewById(R.id.firstCheck);
		secondCheck = (CheckBoxView) view.findViewById(R.id.secondCheck);
		firstExtraLabel = (TextView) view.findViewById(R.id.firstExtraLabel);
		secondExtraLabel = (TextView) view.findViewById(R.id.secondExtraLabel);
		linkView = (TextView) view.findViewById(R.id.linkText);
		iconView2 = (ImageView) view.findViewById(R.id.icon);
		linkView = (TextView) view.findViewById(R.id.linkText);
		iconView2 = (ImageView) view.findViewById(R.id.icon);
		if (questionSpinner != null) {
			ArrayAdapter<CharSequence> arrayadapter = ArrayAdapter
					.createFromResource(this.context, R.array.questions,
							android.R.layout.simple_spinner_item);
			arrayadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			questionSpinner.setAdapter(arrayadapter);
			questionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		}
		setContentView(view);
	}

	// The last option lets the user type a custom entry.
	boolean isLastOption(int i) {
		// For example, with five questions, position 4 is the custom option.
		return i == questionOptions.length - 1;
	}

	public final boolean isPanelShown() {
		// optionalPanel is assigned only in bind, so calling this before bind throws
		// NullPointerException.
		return optionalPanel.isShown();
	}

	public final boolean isFirstChecked() {
		return firstCheck.isChecked;
	}

	public final boolean isSecondChecked() {
		return secondCheck.isChecked;
	}

	private final String readPassword() {
		return passwordField.getText().toString().trim();
	}

	public final String getFirstAnswer() {
		// If the enable checkbox is on screen but unchecked, the optional section is off, and the
		// method returns null instead of the typed answer.
		if (enableCheck.isShown() && !enableCheck.isChecked()) {
			return null;
		} else {
			return answerField.getText().toString().trim();
		}
	}

	private final String readPrimary() {
		return newPasswordField.getText().toString().trim();
	}

	public final String getSelectedAnswer() {
		// Same disabled rule as getFirstAnswer, but this method returns an empty string instead of
		// null.
		if (enableCheck.isShown() && !enableCheck.isChecked()) {
			return "";
		} else {
			// For the custom option, the text is taken from customAnswerField and stored in
			// selectedText. Otherwise the spinner text set by SpinnerSelectionListener is used.
			if (isLastOption(questionSpinner.getSelectedItemPosition())) {
				selectedText = customAnswerField.getText().toString().trim();
			}
			// selectedText is null until the spinner reports a selection or the custom field is
			// read, so this call depends on the listener having run.
			return selectedText.toString();
		}
	}

	public final String getPrimary() {
		return readPrimary();
	}

	public final String getPassword() {
		return readPassword();
	}

	public final String getPasswordConfirm() {
		return readPassword();
	}

	public final String getPrimaryConfirm() {
		return readPrimary();
	}

	protected View inflateLayout() {
		return getLayoutInflater().inflate(R.layout.passwordDialog, null, false);
	}

	private static void setTextIfPresent(String s, EditText edittext) {
		if (s != null) {
			edittext.setText((new StringBuilder()).append(s).toString());
		}
	}

	/**
	 * A string resource id of 0 hides both views. A nonzero id sets the label and
	 * shows both, and then both views must be non-null.
	 */
	private static void setTextRow(int i, TextView textview, EditText edittext) {
		if (i != 0) {
			textview.setText(i);
			textview.setVisibility(View.VISIBLE);
			edittext.setVisibility(View.VISIBLE);
		} else {
			if (textview != null) {
				textview.setVisibility(View.GONE);
			}
			if (edittext != null) {
				edittext.setVisibility(View.GONE);
			}
		}
	}

	private static void setSpinnerRow(int i, TextView textview, Spinner spinner) {
		// Unlike setTextRow, a null spinner hides the row instead of failing. The label must still
		// be non-null when both the id and the spinner are present.
		if (i != 0 && spinner != null) {
			textview.setText(i);
			textview.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.VISIBLE);
		} else {
			if (textview != null) {
				textview.setVisibility(View.GONE);
			}
			if (spinner != null) {
				spinner.setVisibility(View.GONE);
			}
		}
	}

	protected void configureInputs(View view) {
		// Password mode adds AllowedCharsFilter('p') to the length cap on both fields. It also
		// sets a password input type and one shared PasswordTransformationMethod, so typed
		// characters are masked.
		if (passwordMode) {
			filters = (new InputFilter[] { createLengthFilter(),
					new AllowedCharsFilter('p') });
			passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			PasswordTransformationMethod passwordtransformationmethod = new PasswordTransformationMethod();
			passwordField.setTransformationMethod(passwordtransformationmethod);
			newPasswordField.setTransformationMethod(passwordtransformationmethod);
			passwordField.setFilters(filters);
			newPasswordField.setFilters(filters);
		} else {
			// Otherwise only the length cap applies, and each field keeps the input type set by
			// its layout.
			filters = (new InputFilter[] { createLengthFilter() });
			passwordField.setFilters(filters);
			newPasswordField.setFilters(filters);
		}

	}
	

	private InputFilter.LengthFilter createLengthFilter() {
		// For example, setMaxLength(-1) gives a 100-character filter, and setMaxLength(8) gives an
		// 8-character filter.
		return maxLength == -1 ? new InputFilter.LengthFilter(100)
				: new InputFilter.LengthFilter(maxLength);
	}

	public void onBackPressed() {
		super.onBackPressed();
		AppLog.AppLogger.log("PasswordDialog_", "onBackPressed()");
		// Calling dismiss after the super call also closes the dialog when it is not cancelable,
		// because the super call alone leaves such a dialog open.
		dismiss();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Filters are built here from passwordMode and maxLength as they stand at creation, so
		// setter calls made after this point do not change the fields.
		configureInputs(contentView);
	}

	public void bind(DoubleTextInputItem doubletextinputitem) {
		// inputType selects the link's action: 0, 1 and 2 each pick a different listener. Any
		// other value leaves the link shown but with no listener.
		if (doubletextinputitem.errorText != null) {
			linkView.setText(doubletextinputitem.errorText);
			linkView.setVisibility(View.VISIBLE);
			if (doubletextinputitem.inputType == 0) {
				linkView.setOnClickListener(new DialogActionClickListener(this));
			} else if (doubletextinputitem.inputType == 1) {
				linkView.setOnClickListener(new DismissClickListener(this));
			} else if (doubletextinputitem.inputType == 2) {
				linkView.setOnClickListener(new AntitheftClickListener(this));
			}
		}
		// Here maxLength carries a drawable resource id for the icon, and -1 means no icon.
		if (doubletextinputitem.maxLength != -1) {
			iconView2.setImageResource(doubletextinputitem.maxLength);
			iconView2.setVisibility(View.VISIBLE);
		}
		// Fields are prefilled only for non-null values, so existing text survives a null.
		setTextIfPresent(doubletextinputitem.firstLine, passwordField);
		setTextIfPresent(doubletextinputitem.secondLine, newPasswordField);
		String s = doubletextinputitem.extraText;
		TextView textview = titleView2;
		EditText edittext = passwordField;
		// Same show/hide logic as setTextRow, but keyed on a non-empty string instead of a nonzero
		// resource id.
		if (s != null && !s.equals("")) {
			textview.setText(s);
			textview.setVisibility(View.VISIBLE);
			edittext.setVisibility(View.VISIBLE);
		} else {
			if (textview != null) {
				textview.setVisibility(View.GONE);
			}
			if (edittext != null) {
				edittext.setVisibility(View.GONE);
			}
		}
		// item.number is a string resource id, and 0 hides the second password row.
		setTextRow(doubletextinputitem.number, subtitleView, newPasswordField);
		// optionalPanel is looked up here rather than in the constructor, which is why
		// isPanelShown needs bind to have run.
		optionalPanel = (LinearLayout) contentView.findViewById(R.id.optionalPanel);
		// Editable items get a checkbox that shows or hides the optional section. Otherwise the
		// panel is shown outright when it exists.
		if (doubletextinputitem.editable) {
			contentView.findViewById(R.id.optionalSection).setVisibility(View.VISIBLE);
			setSpinnerRow(doubletextinputitem.minLength, captionView,
					questionSpinner);
			setTextRow(doubletextinputitem.maxLines, noteView, answerField);
			// One listener instance is shared by the switcher click and the checkbox listener, so
			// both update the label the same way.
			final ToggleLabelClickListener labelListener = new ToggleLabelClickListener(this, (byte) 0);
			if (toggleSwitcher != null) {
				toggleSwitcher.setOnClickListener(labelListener);
				toggleSwitcher
						.setText(context.getString(R.string.toggleOff));
				// The checkbox listener is registered only when the switcher exists, so without a
				// switcher the checkbox toggles nothing.
				enableCheck.setOnCheckedChangeListener(new ToggleCheckListener(this, optionalPanel, labelListener, toggleSwitcher));
			}
		} else if (optionalPanel != null) {
			setSpinnerRow(doubletextinputitem.minLength, captionView,
					questionSpinner);
			setTextRow(doubletextinputitem.maxLines, noteView, answerField);
			optionalPanel.setVisibility(View.VISIBLE);
		}
		if (answerField != null) {
			// Answers get a fixed 100-character cap, independent of maxLength.
			answerField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			answerField.setHint(context.getString(R.string.answerHint));
		}
		// A hint forces the field visible even if the extraText check above hid it, so this must
		// come after that check.
		if (doubletextinputitem.hintText != null) {
			passwordField.setVisibility(View.VISIBLE);
			passwordField.setHint(doubletextinputitem.hintText);
		}
		if (doubletextinputitem.resultText != null) {
			newPasswordField.setVisibility(View.VISIBLE);
			newPasswordField.setHint(doubletextinputitem.resultText);
		}

	}

	/**
	 * Must be called before onCreate to affect the filters.
	 */
	public final void setPasswordMode(boolean flag) {
		passwordMode = flag;
	}

	public View makeView() {
		// The TextSwitcher calls this to build its child views. Each child gets the no-op click
		// listener.
		TextView textview = new TextView(context.getApplicationContext());
		textview.setTextSize(13F);
		textview.setMaxLines(2);
		textview.setTextColor(-16777216);
		textview.setOnClickListener(new NoOpClickListener(this));
		return textview;
	}

	/**
	 * Read by createLengthFilter when onCreate runs; -1 selects the 100-character fallback.
	 */
	public final void setMaxLength(int i) {
		maxLength = i;
	}
}
