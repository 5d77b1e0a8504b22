/*
 * Shows the anti-theft SIM change demo page. onCreate sets the title bar and head title and adds
 * the inflated demo layout to mainView at full size with weight 1. The navigation and head-view
 * hooks do nothing, and the content and navigation factories return null.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.preference.RadioPreferenceView;

import java.util.List;

public class AntiTheftSimChangeDemoActivity extends BaseUIActivity{
	private RadioPreferenceView radioPreference = null;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		titleBar.setTitleText(R.string.app_name);
		setHeadTitle(R.string.anti_theft);
		View contentView = inflater.inflate(
				R.layout.layout_antitheft_simchange_demo, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 lets the demo layout claim the remaining space when mainView lays out its
		// children by weight.
		layoutParams.weight = 1;
		mainView.addView(contentView, layoutParams);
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
