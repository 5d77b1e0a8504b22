/*
 * Shows a full-screen disclaimer with a header image stretched to the screen width and body text
 * in which the EULA link phrase opens EulaActivity; the agree and disagree buttons go to their own
 * click listeners.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class DisclaimerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fullscreen flag and FEATURE_NO_TITLE are both applied before setContentView, because
		// window features must be requested before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(com.alvinix.pimsecure_lib.R.layout.disclaimer);

		if (com.alvinix.pimsecure_lib.service.ComodoPimApplication.debugMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		ImageView img = (ImageView) findViewById(com.alvinix.pimsecure_lib.R.id.header_image);
		
		DisplayMetrics metrics = new DisplayMetrics();
		Display d = this.getWindowManager().getDefaultDisplay();
		
		d.getMetrics(metrics);
		
		// Ratio of screen width to the drawable's minimum width, computed as a float to avoid
		// integer division: a 1080-pixel screen and a 540-pixel image give 2.0, so a
		// 300-pixel-high image gets a minimum height of 600.
		float aspect = (float) metrics.widthPixels / img.getDrawable().getMinimumWidth();
		
		img.setMinimumWidth(metrics.widthPixels);
		img.setMinimumHeight((int) (img.getDrawable().getMinimumHeight() * aspect));
		
		String text = getString(com.alvinix.pimsecure_lib.R.string.disclaimer_text);
		String lowerCase = text.toLowerCase();
		String link = getString(com.alvinix.pimsecure_lib.R.string.eula_link_text);
		// The phrase is found case-insensitively, but the span indexes the original text, which
		// relies on toLowerCase keeping the length; the disclaimer string must contain the phrase,
		// or start is -1.
		int start = lowerCase.indexOf(link.toLowerCase()); 
			   
		SpannableString eulaLink = new SpannableString(text);
		Intent eulaIntent = new Intent(this, com.alvinix.pimsecure_lib.ui.activity.EulaActivity.class);
		eulaLink.setSpan(new com.alvinix.pimsecure_lib.uilib.view.IntentLinkSpan(this, eulaIntent),
						start, start + link.length(),
			            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		TextView bodyText = (TextView) findViewById(com.alvinix.pimsecure_lib.R.id.disclaimer_text);
		bodyText.setText(eulaLink);
		// LinkMovementMethod lets taps on the span reach the IntentLinkSpan.
		bodyText.setMovementMethod(LinkMovementMethod.getInstance());
		
		com.alvinix.pimsecure_lib.uilib.view.ButtonView agree = (com.alvinix.pimsecure_lib.uilib.view.ButtonView) findViewById(com.alvinix.pimsecure_lib.R.id.agree_button);
		agree.setOnClickListener(agreeListener);
		
		com.alvinix.pimsecure_lib.uilib.view.ButtonView disagree = (com.alvinix.pimsecure_lib.uilib.view.ButtonView) findViewById(com.alvinix.pimsecure_lib.R.id.disagree_button);
		disagree.setOnClickListener(disagreeListener);		
	}
	
	/**
	 * Initialized at construction, before onCreate attaches them to the buttons.
	 */
	private View.OnClickListener disagreeListener = new DisclaimerDeclineClickListener(this);
	private View.OnClickListener agreeListener = new DisclaimerAcceptClickListener(this);

}
