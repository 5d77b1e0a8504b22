/*
 * Asks for a graphical password and reports the outcome to the caller as an activity result. A
 * GraphicsPasswordChecker built with this activity listens to the input view, and the button with
 * the cancel_button id gets a PasswordResetClickListener. finishWithResult maps true to RESULT_OK
 * and anything else to RESULT_CANCELED before finishing, and back always cancels. The navigation
 * hooks are empty because the screen has a single content view.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.GraphicsInputView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.List;

public class PrivateSpaceCheckSdPasswordGraphicsInputActivity extends
		BaseUIActivity {

	BaseUIActivity activity;
	private GraphicsInputView graphicsInput;
	private ButtonView confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		View cv = inflater
				.inflate(R.layout.private_space_graphics_input, null);

		graphicsInput = (GraphicsInputView) cv
				.findViewById(R.id.password_input);
		graphicsInput.setListener(new GraphicsPasswordChecker(
				this));

		// The view looked up by the cancel_button id serves as this screen's confirm button.
		confirmButton = (ButtonView) cv
				.findViewById(R.id.cancel_button);

		PasswordResetClickListener confirmListener = new PasswordResetClickListener(
				this);
		confirmButton.setOnClickListener(confirmListener);

		setBackButton();
		setTitleRes(R.string.graphics_password_title);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(cv, params);
	}

	@Override
	public void onBackPressed() {
		// Back counts as a failed check: RESULT_CANCELED.
		finishWithResult(false);
	}

	/**
	 * Package-private, so classes in this package can end the screen with a result.
	 */
	void finishWithResult(boolean result) {

		if (result) {
			this.setResult(RESULT_OK);
		} else {
			this.setResult(RESULT_CANCELED);
		}
		this.finish();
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
}
