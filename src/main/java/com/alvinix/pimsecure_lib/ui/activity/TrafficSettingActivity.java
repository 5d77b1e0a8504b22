/*
 * Builds the traffic settings screen. onCreate inflates a layout into the base activity's content
 * container, fills a flat list of PreferenceItems from TrafficPreferenceLookuper, and shows them
 * in one group through a PreferenceAdapter in a pinned-header list. loadItems rebuilds the list
 * from the stored preferences on each call, and refreshItems pairs that with notifyDataSetChanged
 * so the shown values follow later edits. The static helpers give the click listeners a dialog for
 * editing the used monthly traffic and two broadcasts announcing traffic changes. In debug mode,
 * back navigation goes to TrafficActivity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PreferenceAdapter;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.PinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Setting page of traffic
 *
 */
public class TrafficSettingActivity extends BaseUIActivity {
	private PinnedHeaderListView listView;

	TrafficPreferenceLookuper preferences;

	/**
	 * Built with this activity as the instance is created, before onCreate assigns preferences and
	 * adapter.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TrafficSettingItemClickListener(
			this);

	PreferenceAdapter adapter;

	/**
	 * Set to this in onCreate. showResetUsedDialog uses it as the Context for its dialog.
	 */
	BaseUIActivity activity;

	protected List<ListItem> items = new ArrayList<ListItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// In debug mode, the title bar's back button opens TrafficActivity, which matches
		// onBackPressed.
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, TrafficActivity.class));
		}
		setTitleRes(R.string.trafficSettingTitle);
		preferences = TrafficPreferenceLookuper.getInstance(this);

		// Inflated without a parent. The FILL_PARENT params with weight 1 are applied when the
		// view is added to contentContainer.
		View view = inflater.inflate(R.layout.trafficSetting, null);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		contentParams.weight = 1;
		contentContainer.addView(view, contentParams);

		loadItems();

		List<GroupedListModel> groupedItems = new ArrayList<GroupedListModel>();
		// Every item goes into a single group.
		GroupedListModel group = new GroupedListModel(items, 1);
		groupedItems.add(group);

		adapter = new PreferenceAdapter(this, groupedItems);
		listView = (PinnedHeaderListView) view.findViewById(R.id.trafficSettingList);
		listView.setPadding(0, 0, 0, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clears and rebuilds nine items in display order from the stored preferences: two switches,
	 * three traffic values, an alert row, two alert values and a clear action. The 8 passed to
	 * setSummaryVisibility is the value of View.GONE.
	 */
	final void loadItems() {
		items.clear();

		PreferenceItem item;

		boolean isrun = preferences.getIsRun();
		item = new PreferenceItem();
		item.setType(2);
		item.setKey("isrun");
		item.setTitle(getString(R.string.trafficIsRunTitle));
		item.setSummaryVisibility(8);
		item.setChecked(isrun);
		items.add(item);

		boolean is_show = preferences.getIsShow();
		item = new PreferenceItem();
		item.setType(2);
		item.setKey("is_show");
		item.setTitle(getString(R.string.trafficShowTitle));
		item.setSummaryVisibility(8);
		item.setChecked(is_show);
		// The show switch is disabled whenever the isrun preference is false.
		item.setEnabled(isrun);
		items.add(item);

		long quota = preferences.getGprsMonthQuota();
		item = new PreferenceItem();
		item.setType(3);
		item.setKey("gprs_month_limit");
		item.setTitle(getString(R.string.gprsMonthLimitTitle));
		String value;
		// A quota of 0 shows the not-set text. Any other value is printed with a unit, so 500
		// becomes "500 MB".
		if (quota == 0)
			value = getString(R.string.notSet);
		else
			value = new StringBuilder().append(quota).append(" MB").toString();
		item.setValue(value);
		item.setSummaryVisibility(8);
		item.setShowDivider(true);
		items.add(item);

		double used = preferences.getGprsMonthUsed();
		// The stored usage is divided by 1,048,576. For example, 3,670,016 gives 3.5 and prints as
		// "3.5 MB". The ##.# pattern keeps at most one decimal, so 2.0 prints as "2".
		used = used / (1024 * 1024);
		DecimalFormat decimalFormat = new DecimalFormat("##.#");
		value = decimalFormat.format(used);
		value = new StringBuilder().append(value).append(" MB").toString();
		item = new PreferenceItem();
		item.setType(3);
		item.setKey("reset_gprs_month_used");
		item.setTitle(getString(R.string.resetGprsMonthUsedTitle));
		item.setValue(value);
		item.setSummaryVisibility(8);
		item.setShowDivider(true);
		items.add(item);

		int dueDay = preferences.getDueDay();
		value = String.format("%d", dueDay);
		item = new PreferenceItem();
		item.setType(3);
		item.setKey("gprs_closing_day");
		item.setTitle(getString(R.string.gprsClosingDayTitle));
		item.setValue(value);
		item.setSummaryVisibility(8);
		item.setShowDivider(false);
		items.add(item);

		item = new PreferenceItem();
		// This row has only a key and a title, with no value, and comes before the alert rows.
		item.setType(5);
		item.setKey("traffic_alert_items");
		item.setTitle(getString(R.string.trafficAlertTitle));
		items.add(item);

		int monthQuotaAlert = preferences.getGprsMonthQuotaReminder();
		// The reminder is a percentage: 80 prints as "80%", where %% produces the literal percent
		// sign.
		value = String.format("%d%%", monthQuotaAlert);
		item = new PreferenceItem();
		item.setType(3);
		item.setKey("monthly_quota_reminder");
		item.setTitle(getString(R.string.monthlyQuotaReminderTitle));
		item.setValue(value);
		item.setSummaryVisibility(8);
		items.add(item);

		int dailyQuota = preferences.getDailyQuota();
		item = new PreferenceItem();
		item.setType(3);
		item.setKey("daily_quota");
		item.setTitle(getString(R.string.dailyQuotaTitle));
		// As with the monthly quota, 0 shows the not-set text and any other value gets " MB"
		// appended.
		if (dailyQuota == 0)
			value = getString(R.string.notSet);
		else
			value = new StringBuilder().append(dailyQuota).append(" MB")
					.toString();
		item.setValue(value);
		item.setSummaryVisibility(8);
		item.setShowDivider(true);
		items.add(item);

		item = new PreferenceItem();
		item.setType(3);
		item.setKey("net_setting_label_clear");
		item.setTitle(getString(R.string.clearTrafficTitle));
		item.setSummaryVisibility(8);
		// The clear row carries no value and uses the action style instead.
		item.setActionStyle();
		item.setShowDivider(false);
		items.add(item);
	}

	// Shows a dialog to edit the used monthly traffic (in MB)
	static void showResetUsedDialog(TrafficSettingActivity activity) {
		// The dialog view is inflated without attaching it, and is then given to BaseDialog as its
		// content.
		View view = activity.inflater.inflate(R.layout.editValueDialog, null, false);
		EditText editText = (EditText) view.findViewById(R.id.editValue);
		// Divides by the float 1,048,576 (1024*1024), the same conversion the list row uses, so
		// the dialog opens with the value the row shows.
		float used = activity.preferences.getGprsMonthUsed() / 1.048576E06F;
		editText.setText(new DecimalFormat("##.#").format(used));
		// Places the cursor after the prefilled number.
		editText.setSelection(editText.getText().toString().length());
		// Input is limited to six characters and also passes through AllowedCharsFilter, built
		// with 'x'.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6),
				new AllowedCharsFilter('x') });
		BaseDialog dialog = new BaseDialog(activity.activity);
		dialog.setTitle(R.string.resetGprsMonthUsedTitle);
		dialog.setContentView(view);
		// The OK listener receives the edit text and the dialog. Unlike cancel, this button is
		// added with an extra argument of 31.
		dialog.addButton(R.string.ok, new GprsMonthQuotaInputListener(activity, editText, dialog), 31);
		dialog.addButton(R.string.cancel, new GprsMonthCancelListener(activity, dialog));
		dialog.show();
	}

	/**
	 * Both broadcasts carry only an action string, with no extras.
	 */
	static void sendTrafficUpdateNotification(TrafficSettingActivity activity) {
		activity.sendBroadcast(new Intent("com.alvinix.pimsecure_lib.traffic_update_notification"));
	}

	static void sendTrafficUpdateDueMonth(TrafficSettingActivity activity) {
		activity.sendBroadcast(new Intent("com.alvinix.pimsecure_lib.traffic_update_due_month"));
	}

	/**
	 * Re-reads every preference into items and then tells the adapter to redraw.
	 */
	static void refreshItems(TrafficSettingActivity activity) {
		activity.loadItems();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		// This screen supplies no navigation items, and getCurrentView likewise returns null.
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View v) {
	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// In debug mode, back starts TrafficActivity and finishes this one. Otherwise the default
		// back handling applies.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, TrafficActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
