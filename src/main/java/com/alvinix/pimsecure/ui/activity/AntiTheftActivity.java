/*
 * Shows the anti-theft main screen: a lock image with a tip and an activate or deactivate button,
 * six feature rows and a link to the help page. Each feature row and the head view open their own
 * screen only when an anti-theft password is set, and show a toast otherwise. The activation
 * buttons write the flag to ActionManager and then call refreshActivation and refreshItemStatus,
 * which redraw from the stored settings. onResume calls both again, so changes made on other
 * screens appear on return. onCreate must assign settings and find the views before the first
 * refresh.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.ActionManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.view.ButtonView;
import com.alvinix.pimsecure.uilib.view.EulaLinkSpan;

import java.util.List;

/**
 * Anti-Theft activity.
 */
public class AntiTheftActivity extends BaseUIActivity {

	//some view components
	protected ImageView lockImage;
	/**
	 * Only one of the two buttons is visible at a time; refreshActivation picks it from the
	 * activated flag.
	 */
	protected ButtonView activateButton, activatedButton;
	protected TextView tipsText;

	/**
	 * Per-row status icons, set by refreshItemStatus and touched only when a password is set.
	 */
	protected ImageView locateStatus, simStatus, alarmStatus, deviceLockStatus, wipeStatus, photoStatus;
	
	//root view
	protected View rootView;
	/**
	 * Source and store of all anti-theft state read here; assigned in onCreate before any refresh
	 * runs.
	 */
	protected ActionManager settings;

	// /////////////////////////////////////event/////////////////////////////////////

	/** remote locate functions click. */
	private OnClickListener locateClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty password counts as the feature not being set up, so the sub-screen is not
			// opened; the same check guards every row and the head view.
			if (settings.getAntiTheftPassword().length() > 0) {
				startActivity(new Intent(AntiTheftActivity.this, AntiTheftRemoteLocateActivity.class));
			} else {
				Toast.makeText(AntiTheftActivity.this, R.string.antitheft_turnon_feature, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/** sim change alerts function click. */
	private OnClickListener simClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (settings.getAntiTheftPassword().length() > 0) {
				startActivity(new Intent(AntiTheftActivity.this, AntiTheftSimChangeActivity.class));
			} else {
				Toast.makeText(AntiTheftActivity.this, R.string.antitheft_turnon_feature, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/** sound an alarm function click. */
	private OnClickListener alarmClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (settings.getAntiTheftPassword().length() > 0) {
				startActivity(new Intent(AntiTheftActivity.this, AntiTheftAlarmActivity.class));
			} else {
				Toast.makeText(AntiTheftActivity.this, R.string.antitheft_turnon_feature, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/** remote device lock function click. */
	private OnClickListener deviceLockClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (settings.getAntiTheftPassword().length() > 0) {
				startActivity(new Intent(AntiTheftActivity.this, AntiTheftDeviceLockActivity.class));
			} else {
				Toast.makeText(AntiTheftActivity.this, R.string.antitheft_turnon_feature, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/** remote wipe function click. */
	private OnClickListener wipeClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (settings.getAntiTheftPassword().length() > 0) {
				startActivity(new Intent(AntiTheftActivity.this, AntiTheftRemoteWipeActivity.class));
			} else {
				Toast.makeText(AntiTheftActivity.this, R.string.antitheft_turnon_feature, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/** take photos function click. */
	private OnClickListener photoClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (settings.getAntiTheftPassword().length() > 0) {
				startActivity(new Intent(AntiTheftActivity.this, AntiTheftTakePhotosActivity.class));
			} else {
				Toast.makeText(AntiTheftActivity.this, R.string.antitheft_turnon_feature, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/** antitheft is activated or not. */
	private OnClickListener activateClick = new OnClickListener() {	//to activate
		@Override
		public void onClick(View v) {
			// Activation flips the stored flag and redraws the buttons and the item status icons.
			settings.setAntiTheftActivated(true);
			refreshActivation();	//refresh view
			refreshItemStatus();
		}
	};
	/**
	 * Pressed while activated: clears the flag and redraws, mirroring activateClick.
	 */
	private OnClickListener activatedClick = new OnClickListener() {	//it is activated
		@Override
		public void onClick(View v) {
			settings.setAntiTheftActivated(false);
			refreshActivation();	//refresh view
			refreshItemStatus();
		}
	};

	// ///////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleText(R.string.app_name);
		setHeadTitle(R.string.anti_theft);

		// Must be set before refreshActivation below, which reads it.
		settings = getActionManager();

		rootView = createNavigationView(viewFactory.getDefault());

		//the fourth page anti-theft XML, remote locate sim change etc..
		View view = inflater.inflate(R.layout.layout_antitheft_main, null);
		////////// set layout params //////////
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Weight 1 lets the inflated page take the space left in mainView.
		lp.weight = 1;
		//////////////////////////////////////
		mainView.addView(view, lp);
		
		//activated button
		lockImage = (ImageView) view.findViewById(R.id.img_lock);
		tipsText = (TextView) view.findViewById(R.id.tv_tips);
		activateButton = (ButtonView) view.findViewById(R.id.btn_activate);
		activateButton.setOnClickListener(activateClick);
		activatedButton = (ButtonView) view.findViewById(R.id.btn_activated);
		activatedButton.setOnClickListener(activatedClick);
		// Only the activation part is drawn here; the row status icons are found below and first
		// drawn in onResume.
		refreshActivation();
		
		//remote locate feature
		LinearLayout item1 = (LinearLayout) view.findViewById(R.id.item1);
		item1.setClickable(true);
		item1.setOnClickListener(locateClick);
		ImageView img1 = (ImageView) item1.findViewById(R.id.item_icon);
		img1.setImageResource(R.drawable.icon_antitheft_locate);
		TextView title1 = (TextView) item1.findViewById(R.id.title);
		title1.setText(R.string.remote_locate);
		locateStatus = (ImageView) item1.findViewById(R.id.item_status);
		//sim change alerts feature
		LinearLayout item2 = (LinearLayout) view.findViewById(R.id.item2);
		item2.setClickable(true);
		item2.setOnClickListener(simClick);
		ImageView img2 = (ImageView) item2.findViewById(R.id.item_icon);
		img2.setImageResource(R.drawable.icon_antitheft_sim);
		TextView title2 = (TextView) item2.findViewById(R.id.title);
		title2.setText(R.string.sim_change_alerts);
		simStatus = (ImageView) item2.findViewById(R.id.item_status);
		//sound an alarm feature
		LinearLayout item3 = (LinearLayout) view.findViewById(R.id.item3);
		item3.setClickable(true);
		item3.setOnClickListener(alarmClick);
		ImageView img3 = (ImageView) item3.findViewById(R.id.item_icon);
		img3.setImageResource(R.drawable.icon_antitheft_alarm);
		TextView title3 = (TextView) item3.findViewById(R.id.title);
		title3.setText(R.string.sound_an_alarm);
		alarmStatus = (ImageView) item3.findViewById(R.id.item_status);
		//remote device lock feature
		LinearLayout item4 = (LinearLayout) view.findViewById(R.id.item4);
		item4.setClickable(true);
		item4.setOnClickListener(deviceLockClick);
		ImageView img4 = (ImageView) item4.findViewById(R.id.item_icon);
		img4.setImageResource(R.drawable.icon_antitheft_lock);
		TextView title4 = (TextView) item4.findViewById(R.id.title);
		title4.setText(R.string.remote_device_lock);
		deviceLockStatus = (ImageView) item4.findViewById(R.id.item_status);
		//remote wipe feature
		LinearLayout item5 = (LinearLayout) view.findViewById(R.id.item5);
		item5.setClickable(true);
		item5.setOnClickListener(wipeClick);
		ImageView img5 = (ImageView) item5.findViewById(R.id.item_icon);
		img5.setImageResource(R.drawable.icon_antitheft_delete);
		TextView title5 = (TextView) item5.findViewById(R.id.title);
		title5.setText(R.string.remote_wipe);
		wipeStatus = (ImageView) item5.findViewById(R.id.item_status);
		//take photo feature
		LinearLayout item6 = (LinearLayout) view.findViewById(R.id.item6);
		item6.setClickable(true);
		item6.setOnClickListener(photoClick);
		ImageView img6 = (ImageView) item6.findViewById(R.id.item_icon);
		img6.setImageResource(R.drawable.icon_antitheft_takephotoes);
		TextView title6 = (TextView) item6.findViewById(R.id.title);
		title6.setText(R.string.takephotoes);
		photoStatus = (ImageView) item6.findViewById(R.id.item_status);

		// help text
		String string = getString(R.string.antitheft_help_title);
		// The whole title is one link span that starts AntiTheftHelpActivity; the
		// LinkMovementMethod set below is what lets the span receive taps.
		SpannableString content = new SpannableString(string);
		Intent intent = new Intent(this, AntiTheftHelpActivity.class);
		content.setSpan(new EulaLinkSpan(this, intent), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView helpTextView = (TextView) view.findViewById(R.id.tv_help);
		helpTextView.setText(content);
		helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the stored flags again on every return, so a password or option changed while this
		// screen was hidden shows up.
		refreshActivation();
		refreshItemStatus();
	}

	@Override
	public final int getDefaultIndex() {
		// Fixed index 3, the same value the other anti-theft screens return.
		return 3;
	}

	@Override
	public final List createNavigationItems() {
		// Returns null, as does createContentView; the page is built in onCreate and added to
		// mainView instead.
		return null;
	}

	@Override
	public final View createContentView() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {
	}

	// -------------------------- event ---------------------

	@Override
	public void onHeadViewClick(View view) {
		// Same password check as the feature rows, here guarding the settings screen.
		if (settings.getAntiTheftPassword().length() > 0) {
			Intent intent = new Intent(this, AntiTheftSettingActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.antitheft_turnon_feature, Toast.LENGTH_LONG).show();
		}
	}

	final void refreshActivation() {
		// Activated shows the opened lock and the deactivate button; otherwise the closed lock and
		// the activate button.
		if (settings.isAntiTheftActivated()) {
			tipsText.setText(R.string.antitheft_activated_tip);
			lockImage.setImageResource(R.drawable.antitheft_opened);
			activateButton.setVisibility(View.GONE);
			activatedButton.setVisibility(View.VISIBLE);
		} else {
			tipsText.setText(R.string.antitheft_activate_tip);
			lockImage.setImageResource(R.drawable.antitheft_closed);
			activateButton.setVisibility(View.VISIBLE);
			activatedButton.setVisibility(View.GONE);
		}
	}

	final void refreshItemStatus() {
		// With no password nothing is changed, so the icons keep their layout state.
		if (settings.getAntiTheftPassword().length() > 0) {
			locateStatus.setVisibility(View.VISIBLE);
			simStatus.setVisibility(View.VISIBLE);
			alarmStatus.setVisibility(View.VISIBLE);
			deviceLockStatus.setVisibility(View.VISIBLE);
			wipeStatus.setVisibility(View.VISIBLE);
			photoStatus.setVisibility(View.VISIBLE);
			// When activated, locate, SIM, alarm and lock always show as running, while wipe and
			// photos show gray unless their own option is enabled; when not activated, all six
			// show as not running.
			if (settings.isAntiTheftActivated()) {
				locateStatus.setImageResource(R.drawable.antitheft_run);
				simStatus.setImageResource(R.drawable.antitheft_run);
				alarmStatus.setImageResource(R.drawable.antitheft_run);
				deviceLockStatus.setImageResource(R.drawable.antitheft_run);
				if (!settings.isRemoteWipeEnabled()) {
					wipeStatus.setImageResource(R.drawable.antitheft_gray);
				} else {
					wipeStatus.setImageResource(R.drawable.antitheft_run);
				}
				if (!settings.isTakePhotosEnabled()) {
					photoStatus.setImageResource(R.drawable.antitheft_gray);
				} else {
					photoStatus.setImageResource(R.drawable.antitheft_run);
				}
			} else {
				locateStatus.setImageResource(R.drawable.antitheft_notrun);
				simStatus.setImageResource(R.drawable.antitheft_notrun);
				alarmStatus.setImageResource(R.drawable.antitheft_notrun);
				deviceLockStatus.setImageResource(R.drawable.antitheft_notrun);
				wipeStatus.setImageResource(R.drawable.antitheft_notrun);
				photoStatus.setImageResource(R.drawable.antitheft_notrun);
			}
		}
	}
}
