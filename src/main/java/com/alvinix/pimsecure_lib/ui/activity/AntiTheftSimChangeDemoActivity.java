/*
 * Shows a fixed demo page for the SIM change alert inside the shared activity frame, with no
 * navigation bar items. The back button and back key lead to AntiTheftActivity in debug mode and
 * use the default back behaviour otherwise.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.RadioPreferenceView;

import java.util.List;

public class AntiTheftSimChangeDemoActivity extends BaseUIActivity {

	private RadioPreferenceView radioPreference = null;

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
		View child = inflater.inflate(R.layout.antitheft_sim_change_demo, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 with MATCH_PARENT lets the inflated page fill the space left in
		// contentContainer.
		lp.weight = 1;
		contentContainer.addView(child, lp);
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
	
		// In debug mode this closes the demo and opens AntiTheftActivity instead of returning to
		// the previous screen.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, AntiTheftActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
