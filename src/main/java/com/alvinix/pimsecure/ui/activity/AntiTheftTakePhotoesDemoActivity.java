/*
 * Shows the take-photos anti-theft demo page. onCreate builds the layout, hooks the demo button to
 * TakePhotoesDemoClickListener, and links part of a tip string to AntiTheftSettingActivity through
 * a TakePhotoesLinkSpan. onResume shows the see-demo section only while the take-photos setting is
 * on.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.AppSettings;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.util.List;

public class AntiTheftTakePhotoesDemoActivity extends BaseUIActivity {
	protected AppSettings settings;
	/**
	 * Set to this in onCreate; null until then.
	 */
	AntiTheftTakePhotoesDemoActivity activity;
	protected LinearLayout seeDemoLayout;
	private View.OnClickListener demoClickListener = new TakePhotoesDemoClickListener(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = this;
		// Must be set here, because onResume reads it each time the page resumes.
		settings = com.alvinix.AppSettingsProvider.get();
		titleBar.setTitleText(R.string.app_name);
		setHeadTitle(R.string.anti_theft);
		View contentView = inflater.inflate(
				R.layout.layout_antitheft_takephotoes_demo, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		mainView.addView(contentView, layoutParams);
		seeDemoLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_seedemo);
		ButtonView takePhotoesDemoBtn = (ButtonView) contentView
				.findViewById(R.id.btn_takephotoes_demo);
		takePhotoesDemoBtn.setOnClickListener(demoClickListener);

		String textStr1 = getString(R.string.demo_takephotoes_tips1);
		String linkstr1 = getString(R.string.demo_takephotoes_tips1_link);
		// The link covers start up to start plus the link length, with the end excluded. For
		// example, start 5 with a 6-character link spans indices 5 to 10.
		int start = textStr1.indexOf(linkstr1);
		SpannableString spString = new SpannableString(textStr1);
		Intent intent1 = new Intent(this, AntiTheftSettingActivity.class);
		ClickableSpan clickSpan1 = new TakePhotoesLinkSpan(this, this,
				intent1);
		spString.setSpan(clickSpan1, start, start + linkstr1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView1 = (TextView) findViewById(R.id.tv_takephotoes_text1);
		textView1.setText(spString);
		textView1.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The setting is checked on every resume rather than once in onCreate, so turning
		// take-photos on or off in the settings screen shows here when the user returns.
		if(!settings.isTakePhotoesEnabled())
		{
			seeDemoLayout.setVisibility(View.GONE);
		}
		else
		{
			seeDemoLayout.setVisibility(View.VISIBLE);
		} 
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
}
