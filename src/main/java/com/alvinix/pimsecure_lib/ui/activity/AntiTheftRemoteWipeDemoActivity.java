/*
 * Shows a fixed demo page for the remote wipe feature inside the shared activity frame. One phrase
 * of its text is turned into a clickable link, and that link carries an intent for
 * AntiTheftSettingActivity. The title-bar back button and the system back key both depend on the
 * application's debugMode flag. In debug mode they lead to AntiTheftActivity; otherwise they use
 * the default back behaviour.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.List;

public class AntiTheftRemoteWipeDemoActivity extends BaseUIActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleRes(R.string.antitheft_demo_title);
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, AntiTheftActivity.class));
		}
		showTitleIcon();

		View child = inflater.inflate(R.layout.antitheft_remote_wipe_demo, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		// Weight 1 with MATCH_PARENT lets the inflated page fill the space left in
		// contentContainer.
		contentContainer.addView(child, lp);
		
		// link
		final String SPAN_TEXT = getString(R.string.remote_wipe_demo_text);
		// The link string must occur inside the full text. If indexOf below returns -1, setSpan
		// gets a negative start and throws IndexOutOfBoundsException.
		final String SPAN_TEXT_IN_SPAN = getString(R.string.remote_wipe_demo_link);

		// Create a spannable
		SpannableString spanString = new SpannableString(SPAN_TEXT);

		// get start position for subString
		int start = SPAN_TEXT.indexOf(SPAN_TEXT_IN_SPAN);

		// intent opened when the link is clicked
		Intent intentLinkAntitheft = new Intent(this,
				AntiTheftSettingActivity.class);
		// set ClickSpan
		spanString.setSpan(new RemoteWipeLinkSpan(this, this,
				intentLinkAntitheft), start,
				start + SPAN_TEXT_IN_SPAN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Display the text and enable movement
		TextView tv = (TextView) findViewById(R.id.remote_wipe_demo_text_view);
		tv.setText(spanString);
		// Without LinkMovementMethod the TextView does not pass touches to the clickable span, so
		// the link would not react.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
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
	
		if (ComodoPimApplication.debugMode) {
			// In debug mode this closes the demo and opens AntiTheftActivity instead of returning
			// to whatever started this screen.
			startActivityAndFinish(this, AntiTheftActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
