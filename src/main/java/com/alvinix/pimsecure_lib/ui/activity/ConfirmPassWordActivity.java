/*
 * Asks for the app-lock password before a locked app is opened, or before a caller that started it
 * for a result continues. The package name and any other extras from the starting intent are kept
 * and echoed back in a "com.alvinix.appLock.PASSWORD" broadcast with an "unlock" flag: true from
 * unlockAndFinish, false when Back is pressed. PasswordConfirmClickListener receives this activity
 * and can reach showPasswordError and unlockAndFinish, which are package-visible statics.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivityForAppLock;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

/**
 * 重置输入密码界面
 */
public class ConfirmPassWordActivity extends BaseUIActivityForAppLock {
	PreferenceStore manager3;
	EditText passwordInput = null;
	private ButtonView confirmButton = null;
	Bundle extras = null;
	private String lockedPackage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.AppLogger.debug("PASSWORD",""+getIntent().getStringExtra("packageName"));
		manager3 = PreferenceStore.getInstance();
		extras  = getIntent().getExtras();
		if(extras != null) {
			lockedPackage = extras.getString("packageName");
		}
		setTitleRes(R.string.confirm_password_title);
		View view = getLayoutInflater().inflate(R.layout.confirm_password, null);

		passwordInput = (EditText) view.findViewById(R.id.password_input);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		PasswordTransformationMethod method = new PasswordTransformationMethod();
		passwordInput.setTransformationMethod(method);

		// Caps input at 16 characters; AllowedCharsFilter further limits which characters can be
		// typed.
		InputFilter[] filters = new InputFilter[] {
				new InputFilter.LengthFilter(16),
				new AllowedCharsFilter('p') };
		passwordInput.setFilters(filters);

		confirmButton = (ButtonView) view.findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(new PasswordConfirmClickListener(this));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(view, params);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Only a launch for a locked package reports a refusal; otherwise Back just finishes,
			// leaving the default canceled result.
			if(lockedPackage != null &&extras != null) {
				Intent intent = new Intent("com.alvinix.appLock.PASSWORD");
				// setPackage keeps the broadcast inside this app, so only its own receivers learn
				// the outcome.
				intent.setPackage(getPackageName());
				extras.putBoolean("unlock", false);
				intent.putExtras(extras);
				sendBroadcast(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	static void showPasswordError(ConfirmPassWordActivity activity) {
		Toast.makeText(activity, R.string.password_error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reports a successful unlock to the app lock, or returns RESULT_OK when
	 * started without extras, and closes the screen.
	 */
	static void unlockAndFinish(ConfirmPassWordActivity activity) {
		// Unlike Back, this checks only extras, so any launch with extras broadcasts, even one
		// without a packageName.
		if (activity.extras != null) {
			Intent intent = new Intent("com.alvinix.appLock.PASSWORD");
			intent.setPackage(activity.getPackageName());
			activity.extras.putBoolean("unlock", true);
			intent.putExtras(activity.extras);
			activity.sendBroadcast(intent);
		} else {
			activity.setResult(RESULT_OK);
		}
		activity.finish();
	}

	@Override
	public void onNavigationBarItemClick(View v) {
		
	}


}
