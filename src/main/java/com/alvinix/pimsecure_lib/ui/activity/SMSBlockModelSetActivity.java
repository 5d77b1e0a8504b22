/*
 * Builds the SMS blocking mode settings screen. onCreate inflates a layout into the base
 * activity's contentContainer and gives six radio rows their title and summary strings. All six
 * share one SmsBlockModelRadioListener built with this activity. A further "other" row has its
 * summary cleared, is disabled and hidden, and gets its own SmsBlockModelCustomListener.
 * selectedRadio and otherPreference are package-private fields that the listeners, which receive
 * this activity, can reach. The navigation hooks supply no items and ignore clicks.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.RadioPreferenceView;

import java.util.List;

/**
* @Description 短信拦截设置
*/
public class SMSBlockModelSetActivity extends BaseUIActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.sms_block_mode_title);
		// Inflating with a null parent drops the layout root's own layout parameters, so the
		// MATCH_PARENT size with weight 1 passed to addView supplies them.
		View contentView = inflater.inflate(R.layout.sms_block_mode_set, null);
		contentContainer.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		
		RadioPreferenceView two = (RadioPreferenceView) contentView.findViewById(R.id.sms_block_mode_option1);
		two.setTitleResId(R.string.sms_block_mode_option1_title);
		two.setSummaryResId(R.string.sms_block_mode_option1_summary);
		// radioClickListener is set by a field initializer, which runs before onCreate, so it is
		// non-null here and the same instance serves every option.
		two.setOnClickListener(radioClickListener);
		
		RadioPreferenceView three = (RadioPreferenceView) contentView.findViewById(R.id.sms_block_mode_option2);
		three.setTitleResId(R.string.sms_block_mode_option2_title);
		three.setSummaryResId(R.string.sms_block_mode_option2_summary);
		three.setOnClickListener(radioClickListener);
		
		RadioPreferenceView four = (RadioPreferenceView) contentView.findViewById(R.id.sms_block_mode_option3);
		four.setTitleResId(R.string.sms_block_mode_option3_title);
		four.setSummaryResId(R.string.sms_block_mode_option3_summary);
		four.setOnClickListener(radioClickListener);
		
		RadioPreferenceView five = (RadioPreferenceView) contentView.findViewById(R.id.sms_block_mode_option4);
		five.setTitleResId(R.string.sms_block_mode_option4_title);
		five.setSummaryResId(R.string.sms_block_mode_option4_summary);
		five.setOnClickListener(radioClickListener);
		
		RadioPreferenceView six = (RadioPreferenceView) contentView.findViewById(R.id.sms_block_mode_option5);
		six.setTitleResId(R.string.sms_block_mode_option5_title);
		six.setSummaryResId(R.string.sms_block_mode_option5_summary);
		six.setOnClickListener(radioClickListener);
		
		RadioPreferenceView seven = (RadioPreferenceView) contentView.findViewById(R.id.sms_block_mode_option6);
		seven.setTitleResId(R.string.sms_block_mode_option6_title);
		seven.setSummaryResId(R.string.sms_block_mode_option6_summary);
		seven.setOnClickListener(radioClickListener);
		
		// Unlike the radio rows, this row is kept in a field, so it stays reachable after onCreate
		// returns.
		otherPreference = (PreferenceView) contentView.findViewById(R.id.sms_block_mode_other);
		otherPreference.setTitleResId(R.string.sms_block_mode_other_title);
		// The cast picks the CharSequence overload for the null argument.
		otherPreference.setSummary((CharSequence) null);
		otherPreference.setEnabled(false);
		otherPreference.hide();
		otherPreference.setOnClickListener(new SmsBlockModelCustomListener(this));
	}
	
	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View item) {

	}

	@Override
	public final View getCurrentView() {
		return null;
	}
	
	RadioPreferenceView selectedRadio = null;
	/**
	 * The listener is built during construction with this activity, before onCreate has created
	 * any views.
	 */
	private View.OnClickListener radioClickListener = new SmsBlockModelRadioListener(this);
	PreferenceView otherPreference;
}
