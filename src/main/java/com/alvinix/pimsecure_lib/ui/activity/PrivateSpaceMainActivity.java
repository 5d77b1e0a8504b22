/*
 * Shows the private space entry menu of three rows: private space, app lock and security check.
 * Each row is built from the same row layout and gets its own click listener bound to this
 * activity. The options menu's password item goes to PrivateSpaceMenu. showPasswordDialog hands
 * the typed input to a verify listener. Results for request 1001 open SecurityMainActivity on
 * success, or otherwise show a failure toast. checkSdPasswordState copies the stored password data
 * to the SD card store when that store reports state 0.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.NavigationItem;
import com.alvinix.pim.privatespace.PrivateSpaceMenu;
import com.alvinix.pim.sdcard.SdPasswordStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.util.List;

public class PrivateSpaceMainActivity extends BaseUIActivity {

	BaseUIActivity activity;

	/**
	 * Only results with this code are handled in onActivityResult; others are ignored.
	 */
	private final int requestCode = 1001;
	private LinearLayout menuContainer;
	private String tag = PrivateSpaceMainActivity.class.getSimpleName();

	/**
	 * At most one dialog is shown at a time, because showPasswordDialog dismisses a visible one
	 * before creating the next.
	 */
	BaseDialog passwordDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		View cv = getLayoutInflater()
				.inflate(R.layout.private_space_main, null);
		menuContainer = (LinearLayout) cv
				.findViewById(R.id.menu_container);
		LinearLayout.LayoutParams params;

		// private space item
		LinearLayout privatespaceItem = (LinearLayout) inflater
				.inflate(R.layout.private_space_menu_item, null);
		privatespaceItem.setClickable(true);
		ImageView iconImage = (ImageView) privatespaceItem
				.findViewById(R.id.item_icon);
		TextView titleView = (TextView) privatespaceItem
				.findViewById(R.id.item_title);

		// The order of addView calls sets the menu order: private space, app lock, security check.
		menuContainer.addView(privatespaceItem);
		iconImage.setImageResource(R.drawable.ic_private_space);
		titleView.setText(activity.getString(R.string.private_space_item_title));
		privatespaceItem
				.setOnClickListener(new PrivateSpaceEntryClickListener(this));

		// In debug mode with no SIM ready, the private space row is dimmed to 40% opacity. It
		// stays clickable and keeps its listener.
		if (!ComodoPimApplication.simReady && ComodoPimApplication.debugMode) {
			((ImageView) privatespaceItem
					.findViewById(R.id.item_arrow))
					.setAlpha(0.4f);
			iconImage.setAlpha(0.4f);
			titleView.setAlpha(0.4f);
		}

		// applock item
		LinearLayout applockItem = (LinearLayout) inflater
				.inflate(R.layout.private_space_menu_item, null);
		applockItem.setClickable(true);
		ImageView applockIcon = (ImageView) applockItem.findViewById(R.id.item_icon);
		TextView applockTitle = (TextView) applockItem.findViewById(R.id.item_title);

		menuContainer.addView(applockItem);
		applockIcon.setImageResource(R.drawable.ic_app_lock);
		applockTitle.setText(activity.getString(R.string.app_lock_item_title));
		applockItem.setOnClickListener(new AppLockEntryClickListener(this));

		// security check item
		LinearLayout checkItem = (LinearLayout) inflater.inflate(
				R.layout.private_space_menu_item, null);
		checkItem.setClickable(true);
		ImageView checkIcon = (ImageView) checkItem.findViewById(R.id.item_icon);
		TextView checkTitle = (TextView) checkItem.findViewById(R.id.item_title);

		menuContainer.addView(checkItem);
		checkIcon.setImageResource(R.drawable.ic_security_check);
		checkTitle.setText(activity.getString(R.string.security_check_item_title));
		checkItem.setOnClickListener(new SecurityEntryClickListener(this));

		// Outside debug mode the base back button is used. In debug mode no back button is set,
		// and onBackPressed just finishes.
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		}

		showTitleIcon();
		setTitleRes(R.string.private_space_main_title);

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(cv, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == this.requestCode) {
			// A verified password opens SecurityMainActivity. Any other result shows a short
			// toast.
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(activity,
						SecurityMainActivity.class);
				activity.startActivity(intent);
				finishIfNeeded(this);
			} else {
				Toast.makeText(activity,
						R.string.password_verify_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		AppLogger.log(tag, "onCreateOptionsMenu()");
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(
				R.menu.private_space_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Always true and unchanged, so the menu inflated in onCreateOptionsMenu is shown each
		// time.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The password item builds a new PrivateSpaceMenu each time, sharing the base class's
		// manager. Other items are only logged. Both paths still go through the base handler.
		if (item.getItemId() == R.id.menu_password) {
			PrivateSpaceMenu ps = new PrivateSpaceMenu(this, manager);
			ps.checkPassword();
		} else {
			AppLogger.log(tag, "Help, " + item.getTitle());
		}
		return super.onOptionsItemSelected(item);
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

	// Stores the current password data on the SD card when the store reports state 0
	int checkSdPasswordState() {
		SdPasswordStore store = new SdPasswordStore(activity);
		int state = store.readState();
		if (state == 0) {
			store.save(manager.getPrivatePassword(), manager.getPrivatePasswordForgetAnswer());
		}
		// Returns the state read before any save, so a caller sees 0 even when this call has just
		// written the data.
		return state;
	}

	void showPasswordDialog() {
		// A dialog still showing is dismissed first, so repeated calls never stack dialogs.
		if (passwordDialog != null && passwordDialog.isShowing()) {
			passwordDialog.dismiss();
		}
		passwordDialog = new BaseDialog(activity);
		passwordDialog.setTitle(R.string.password_dialog_title);
		View dialogView = inflater.inflate(R.layout.private_space_password_dialog, null);
		EditText passwordInput = (EditText) dialogView.findViewById(R.id.password_input);
		passwordDialog.setContentView(dialogView);
		passwordDialog.setPositiveButton(R.string.button_ok,
				new PrivateSpaceMainVerifyListener(this, passwordInput), 31);
		passwordDialog.setNegativeButton(R.string.button_cancel,
				new PrivateSpaceMainDismissListener(this));
		passwordDialog.show();
	}

	@Override
	public void onBackPressed() {
		// In debug mode back finishes directly instead of using the base class's back handling.
		if (ComodoPimApplication.debugMode) {
			super.finish();
			return;
		}

		super.onBackPressed();
	}
}
