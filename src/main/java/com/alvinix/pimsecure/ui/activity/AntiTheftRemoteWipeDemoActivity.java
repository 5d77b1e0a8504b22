/*
 * Shows the anti-theft remote wipe demo page inside the BaseUIActivity frame, using the title bar,
 * inflater and main view that frame provides. Part of one explanatory sentence becomes a link: a
 * ClickableSpan carrying an Intent for AntiTheftSettingActivity is set over that part, and
 * LinkMovementMethod makes the TextView pass taps to the span. The navigation hooks do nothing or
 * return null.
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

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;

import java.util.List;

public class AntiTheftRemoteWipeDemoActivity extends BaseUIActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		titleBar.setTitleText(R.string.app_name);
		setHeadTitle(R.string.anti_theft);
		View contentView = inflater.inflate(
				R.layout.layout_antitheft_remotewipe_demo, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		mainView.addView(contentView, layoutParams);
		String textStr1 = getString(R.string.remote_wipe_text1);
		String linkstr1 = getString(R.string.remote_wipe_text1_linkstr);
		// start is where the link text first appears in the sentence, and the span runs from start
		// to start plus its length with the end excluded. For example, link text found at 10 with
		// length 8 covers indices 10 to 17.
		int start = textStr1.indexOf(linkstr1);
		SpannableString spString = new SpannableString(textStr1);
		Intent intent1 = new Intent(this, AntiTheftSettingActivity.class);
		ClickableSpan clickSpan1 = new RemoteWipeLinkSpan(this, this,
				intent1);
		spString.setSpan(clickSpan1, start, start + linkstr1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView1 = (TextView) findViewById(R.id.tv_remotewipe_text1);
		textView1.setText(spString);
		textView1.setMovementMethod(LinkMovementMethod.getInstance());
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
