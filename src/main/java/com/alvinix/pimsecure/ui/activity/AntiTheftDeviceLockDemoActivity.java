/*
 * Shows the device lock demo page inside the BaseUIActivity frame and starts
 * AntiTheftDeviceLockActivity when the demo button is pressed. onCreate sets the titles, inflates
 * the page into mainView with weight 1 and wires the button; the navigation overrides return fixed
 * values and head view clicks do nothing.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.preference.RadioPreferenceView;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.util.List;

/**
 * Anti-Theft device lock demo activity.
 */
public class AntiTheftDeviceLockDemoActivity extends BaseUIActivity {

	/** remote lock function choose automatically or activation. */
	private RadioPreferenceView radioPreference = null;

	// /////////////////////////////////////event/////////////////////////////////////

	/** Demo device lock function click. */
	private OnClickListener demoClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Starts the lock screen directly on each press, without checking the password or the
			// activation state.
			startActivity(new Intent(AntiTheftDeviceLockDemoActivity.this,
					AntiTheftDeviceLockActivity.class));
		}
	};

	// ///////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar.setTitleText(R.string.app_name);
		setHeadTitle(R.string.anti_theft);

		// inflate layout
		View view = inflater
				.inflate(R.layout.layout_antitheft_devicelock_demo, null);
		////////// set layout params //////////
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Weight 1 lets the page fill the space left in mainView.
		lp.weight = 1;
		//////////////////////////////////////
		mainView.addView(view, lp);

		// demo button
		ButtonView demoButton = (ButtonView) view.findViewById(R.id.btn_lock_demo);
		demoButton.setOnClickListener(demoClick);

	}

	// /////////////////////////////////////////////////////////////////////////////////////

	@Override
	public final int getDefaultIndex() {
		// Fixed index 3, shared with the other anti-theft screens.
		return 3;
	}

	@Override
	public final List createNavigationItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {

	}

	@Override
	public final View createContentView() {
		return null;
	}

	@Override
	public void onHeadViewClick(View view) {
	}

}
