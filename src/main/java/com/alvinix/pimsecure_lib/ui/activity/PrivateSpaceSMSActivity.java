/*
 * Shows one private SMS conversation. The address and contact name come from a bundle nested in
 * the starting intent. The title shows the name, or the address when the name is empty. A
 * PrivateSmsMessageView fills the screen: it is refreshed once in onCreate, updated on every
 * onStart and destroyed in onDestroy. The title bar's action image gets a click listener built
 * with this activity and the image itself.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.PrivateSmsMessageView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.List;

public class PrivateSpaceSMSActivity extends BaseUIActivity {

	BaseUIActivity activity;

	private String address;
	private String contactName;
	PrivateSmsMessageView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		Intent intent = getIntent();
		// Callers must supply this nested bundle and a non-null name string; both are dereferenced
		// without checks.
		Bundle bundle = intent
				.getBundleExtra("com.alvinix.pimsecure_lib.privatesms.private_sms");
		address = bundle.getString("com.alvinix.pimsecure_lib.privatesms.address");
		contactName = bundle.getString("com.alvinix.pimsecure_lib.privatesms.name");

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(activity,
					PrivateSpaceActivity.class));
		}

		ImageView rightImage = new ImageView(this);
		rightImage.setImageResource(R.drawable.ic_private_sms_action);
		rightImage
				.setOnClickListener(new PrivateSpaceSmsImageClickListener(
						this, rightImage));
		titleBar.setRightView(rightImage);

		// Example: name "" and address "5551234" give the title "5551234".
		if (contactName.equals("")) {
			setTitleText(address);
		} else {
			setTitleText(contactName);
		}

		messageView = new PrivateSmsMessageView(activity);
		messageView.onRefresh();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(messageView, params);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart also runs when the screen returns to the foreground, so the conversation is
		// reloaded each time.
		messageView.update();
	}

	@Override
	protected void onDestroy() {
		// The message view is released before the base class tears down the activity.
		messageView.onDestroy();
		super.onDestroy();
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View view) {
	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// In debug mode PrivateSpaceActivity is started and this one finished, and the default
		// back handling still runs afterwards.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(activity, PrivateSpaceActivity.class);
		}

		super.onBackPressed();
	}
}
