/*
 * Shows the take-photos demo screen. onCreate inflates the layout into contentContainer, wires the
 * capture button to DemoCaptureClickListener, and makes part of the settings hint a tappable span
 * that opens AntiTheftSettingActivity. onResume then shows or hides the photo area from the stored
 * take-photos preference, so a choice changed in that settings screen shows up on return. When
 * debugMode is set, both the title-bar back button and the back key go to AntiTheftActivity
 * instead of the default back behaviour.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.List;

public class AntiTheftTakePhotoesDemoActivity extends BaseUIActivity {

	AntiTheftTakePhotoesDemoActivity activity;

	protected PreferenceStore settings;

	protected LinearLayout photoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		settings = PreferenceStore.getInstance();

		setTitleRes(R.string.take_photos_demo_title);

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			Intent intent = new Intent(this, AntiTheftActivity.class);
			setBackButtonIntent(intent);
		}

		showTitleIcon();

		View content = inflater.inflate(R.layout.take_photos_demo, null);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		contentContainer.addView(content, layoutParams);

		photoLayout = (LinearLayout) content.findViewById(R.id.photo_layout);

		ButtonView takePhotoesBtn = (ButtonView) content
				.findViewById(R.id.take_photos_button);
		takePhotoesBtn.setOnClickListener(buttonClickListener);

		String str = activity.getString(R.string.take_photos_settings_hint);
		String subStr = activity.getString(R.string.take_photos_settings_link);
		// The span covers the first occurrence of the link text in the hint. For example, with the
		// hint "Turn on in Settings" and the link "Settings", i is 11 and endIndex is 19. The link
		// text must occur in the hint, otherwise i is -1 and setSpan gets a negative start.
		int i = str.indexOf(subStr);
		int endIndex = i + subStr.length();

		SpannableString ss = new SpannableString(str);

		// the link part of the hint opens the anti-theft settings
		Intent intent = new Intent(this, AntiTheftSettingActivity.class);
		ConditionalIntentSpan cis = new ConditionalIntentSpan(this, activity,
				intent);

		ss.setSpan(cis, i, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView tvHint = (TextView) findViewById(R.id.settings_hint);
		tvHint.setText(ss);
		// Without LinkMovementMethod the span would render but taps would never reach
		// ConditionalIntentSpan.
		tvHint.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onResume() {
		super.onResume();

		// This runs on every resume, not only after creation, so the photo area follows a change
		// made through the hint link's settings screen.
		if (!settings.isAntitheftTakePhotos()) {
			photoLayout.setVisibility(View.GONE);
		} else {
			photoLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The field initializer runs before onCreate, so the listener already exists when onCreate
	 * attaches it to the capture button.
	 */
	private View.OnClickListener buttonClickListener = new DemoCaptureClickListener(this);

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View navItem) {
	}

	@Override
	public void onBackPressed() {
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, AntiTheftActivity.class);
		} else {
			super.onBackPressed();
		}
	}

}
