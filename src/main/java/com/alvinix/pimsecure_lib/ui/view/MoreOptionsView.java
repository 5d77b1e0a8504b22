/*
 * Builds the More Options panel: a vertical list of five rows (settings, security service switch,
 * feedback, update check, About) inside an inflated layout, plus a status line. onRefresh inflates
 * the layout, then calls buildItems and rebuildItemViews. onResume2 repeats both calls so the
 * switch indicator follows the stored preference, while refresh only redraws the existing items.
 * Row clicks go to MoreOptionsClickListener, which reads the row index tag and the static context.
 * That static context also serves the static helpers and the preference read, so it reflects the
 * most recently constructed instance.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.update.UpdateManager;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;

public final class MoreOptionsView extends BaseLinearView {
	public LinearLayout container;
	/**
	 * One listener instance is shared by all rows and tells them apart by their tag.
	 */
	private OnClickListener clickListener = new MoreOptionsClickListener(this);
	ArrayList<OptionItem> items;
	/**
	 * The settings row is kept as a field, and buildItems replaces it on each call.
	 */
	OptionItem firstItem;
	/**
	 * Static and overwritten by every constructor; the static methods and the click listener read
	 * it.
	 */
	public static Context context;
	private TextView statusText;
	/**
	 * Created in onRefresh and passed to the device id lookup in getDeviceIdentifier.
	 */
	private Handler handler;

	public MoreOptionsView(Activity activity) {
		super(activity);
		context = activity;
	}

	@Override
	public final boolean canClose() {
		return false;
	}

	@Override
	public final boolean onPrepareMenu(Menu menu) {
		return false;
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onMenuItemSelected(MenuItem menuitem) {

	}

	@Override
	public final void onRefresh() {
		handler = new Handler();
		View menuView = LayoutInflater
				.from(context)
				.inflate(
						R.layout.moreOptionsView,
						null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// Weight 1 lets the inflated layout take the remaining space of this linear view.
		lp.weight = 1.0F;
		addView(menuView, lp);
		container = (LinearLayout) findViewById(R.id.moreOptionsContainer);
		this.statusText = (TextView) findViewById(R.id.moreOptionsStatus);
		
		buildItems();
		
		rebuildItemViews();
	}
	
	public final void refresh() {
		rebuildItemViews();
	}
	
	/**
	 * Requires items from buildItems; it removes every old row and separator before inflating one
	 * row per item.
	 */
	private void rebuildItemViews() {
		container.removeAllViewsInLayout();
		for (int i = 0; i < items.size() ; i++) {
			OptionItem item = items.get(i);
			View menuItem = activity.getLayoutInflater().inflate(
					R.layout.moreOptionsItem, null);
			ImageView icon = (ImageView)menuItem.findViewById(R.id.optionItemIcon);
			TextView title = (TextView)menuItem.findViewById(R.id.optionItemTitle);
			ImageView indicator = (ImageView)menuItem.findViewById(R.id.optionItemIndicator);
			icon.setImageDrawable(item.icon);
			title.setText(item.title);
			if (item.indicator != null) {
				indicator.setImageDrawable(item.indicator);
				indicator.setVisibility(View.VISIBLE);
			} else {
				indicator.setVisibility(View.INVISIBLE);
			}
			// Tag i is the index MoreOptionsClickListener switches on, and the keyed tag hands it
			// the indicator view for in-place updates.
			menuItem.setTag(i);
			menuItem.setTag(R.id.optionItemIndicator, indicator);
			menuItem.setOnClickListener(clickListener);
			container.addView(menuItem);
			
			// In this mode each row is followed by a separator line and the security service row is hidden
			if (ComodoPimApplication.debugMode) {
				ImageView lineView = new ImageView(context);
				lineView
				.setImageResource(R.drawable.optionSeparatorLine);
				lineView.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				lineView.setScaleType(ImageView.ScaleType.FIT_XY);
				container.addView(lineView);
				
				if (i == 1) {
					menuItem.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Row order sets the click indices: settings 0, security service 1, feedback 2, update 3,
	 * About 4. Reordering rows here requires a matching change in MoreOptionsClickListener. Each
	 * call makes a new list, so earlier OptionItem objects are dropped.
	 */
	private void buildItems() {
		items = new ArrayList<OptionItem>();
		
		firstItem = new OptionItem(this);
		firstItem.icon = context.getResources().getDrawable(
				R.drawable.optionSettingsIcon);
		firstItem.title = context.getString(R.string.optionSettings);
		// Outside debug mode the settings row shows an indicator image; in debug mode its
		// indicator stays null and is drawn invisible.
		if (!ComodoPimApplication.debugMode) {
			firstItem.indicator = context.getResources().getDrawable(
					R.drawable.optionSettingsIndicator);
		}
		items.add(firstItem);

		OptionItem item = new OptionItem(this);
		item.icon = context.getResources().getDrawable(
				R.drawable.optionSecurityServiceIcon);
		item.title = context.getString(R.string.optionSecurityService);
		item.indicator = context.getResources().getDrawable(
				R.drawable.switchOnIndicator);
		// The indicator chosen here, based on the preference, replaces the switch-on default set
		// just above.
		if (isSecurityServiceEnabled()) {
			item.indicator = context.getResources().getDrawable(
					R.drawable.switchOnIndicator);
		} else {
			item.indicator = context.getResources().getDrawable(
					R.drawable.switchOffIndicator);
		}
		items.add(item);

		item = new OptionItem(this);
		item.icon = context.getResources().getDrawable(
				R.drawable.optionFeedbackIcon);
		item.title = context.getString(R.string.optionFeedback);
		items.add(item);

		item = new OptionItem(this);
		item.icon = context.getResources().getDrawable(
				R.drawable.optionUpdateIcon);
		item.title = context.getString(R.string.optionCheckUpdate);
		items.add(item);

		item = new OptionItem(this);
		item.icon = context.getResources().getDrawable(
				R.drawable.optionAboutIcon);
		item.title = context.getString(R.string.optionAbout);
		items.add(item);
	}
	
	public final void setStatusText(int status) {
		statusText.setText(status);
	}
	
	/**
	 * Builds but does not show the About dialog; the version and device id are formatted into
	 * string resources, and each is empty when its lookup fails.
	 */
	public final BaseDialog createAboutDialog(Activity activity) {
		String title = activity.getString(R.string.aboutTitle);
		String version = activity.getString(R.string.aboutVersion, getAppVersion(activity));
		String device = activity.getString(R.string.aboutDeviceId, getDeviceIdentifier());
		String link1 = activity.getString(R.string.aboutFirstLink);
		String link2 = activity.getString(R.string.aboutSecondLink);
		View aboutView = this.activity.getLayoutInflater().inflate(R.layout.aboutDialog, null);
		TextView versionText = (TextView)aboutView.findViewById(R.id.aboutVersionText);
		TextView deviceText = (TextView)aboutView.findViewById(R.id.aboutDeviceIdText);
		TextView text1 = (TextView)aboutView.findViewById(R.id.aboutFirstLinkText);
		TextView text2 = (TextView)aboutView.findViewById(R.id.aboutSecondLinkText);
		versionText.setText(version);
		deviceText.setText(device);
		// Html.fromHtml together with LinkMovementMethod makes the links in the two strings
		// tappable.
		text1.setText(Html.fromHtml(link1));
		text1.setMovementMethod(LinkMovementMethod.getInstance());
		text2.setText(Html.fromHtml(link2));
		text2.setMovementMethod(LinkMovementMethod.getInstance());
		BaseDialog dlg = new BaseDialog(activity);
		dlg.setTitle(title);
		dlg.setContentView(aboutView);
		dlg.setPositiveButton(R.string.dialogOk, new DismissDialogListener(this, dlg), 31);
		return dlg;
	}
	
	public static UpdateManager createAppUpdater(Activity parent) {
		return new UpdateManager(parent, new Handler());
	}
	
	/**
	 * Shows a dialog of this panel again (the About dialog after an update), with its device id
	 * read anew when it holds one.
	 */
	public final void showDialog(BaseDialog dlg) {
		if (dlg.findViewById(R.id.aboutDeviceIdText) != null) {
			updateDeviceIdText(dlg);
		}
		if (!dlg.isShowing()) {
			dlg.show();
		}
	}

	/**
	 * Precondition: dlg contains the aboutDeviceIdText view, which showDialog checks before
	 * calling.
	 */
	public final void updateDeviceIdText(BaseDialog dlg) {
		String device = context.getString(R.string.aboutDeviceId, getDeviceIdentifier());
		TextView deviceText = (TextView)dlg.findViewById(R.id.aboutDeviceIdText);
		deviceText.setText(device);
	}
	
	/**
	 * Returns the package versionName, or an empty string when it is null or empty or the lookup
	 * throws.
	 */
	static String getAppVersion(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (version == null || version.length() <= 0)
				version = "";
		} catch (Exception e) {
		}
		
		return version;
	}

	/**
	 * Any exception from the updater or the device id lookup yields an empty string, so the About
	 * text still formats.
	 */
	private String getDeviceIdentifier() {
		String deviceIdentifier = "";
		try {
			deviceIdentifier = String.valueOf(VirusDbUpdates.createVirusDbUpdater((Context) getActivity(), handler).getDeviceId());
		} catch (Exception e) {
		}
		
		return deviceIdentifier;
	}
	
	/**
	 * Reads the security_service preference through the static context; the service counts as
	 * enabled until the preference is first set to false.
	 */
	static boolean isSecurityServiceEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("security_service", true);
	}

	@Override
	public final void onViewClicked(View v) {
		
	}

	@Override
	public final ListView getListView() {
		return null;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextmenu) {
		
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume2() {
		super.onResume2();
		// Rebuilding the items on resume picks up a preference change made while the panel was not
		// showing.
		buildItems();
		rebuildItemViews();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void logOut() {
		super.logOut();
	}

}
