/*
 * Handles taps on the traffic settings list by dispatching on the tapped item's key. Toggle keys
 * flip a check box and update preferences, the monitor thread, the notification and the traffic
 * service. Value keys build a BaseDialog whose confirm and cancel buttons go to separate listeners
 * that share the dialog. Each branch returns when done; a key matching no branch does nothing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.TrafficService;
import com.alvinix.pimsecure_lib.uilib.preference.AllowedCharsFilter;
import com.alvinix.pimsecure_lib.uilib.preference.CheckBoxPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CalendarView;

import java.text.DecimalFormat;

final class TrafficSettingItemClickListener implements
            AdapterView.OnItemClickListener {

    final TrafficSettingActivity activity;

    TrafficSettingItemClickListener(TrafficSettingActivity tSA) {
        activity = tSA;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

		// The item is read from activity.items by position, so the list order must match the
		// adapter's rows.
		PreferenceItem item = (PreferenceItem) activity.items.get(position);
		if (item.getKey().equals("isrun")) {
			// The tapped row view is cast to CheckBoxPreferenceView, so the isrun and is_show rows
			// must be drawn with that view type.
			CheckBoxPreferenceView cbPV = (CheckBoxPreferenceView) view;
			// The new state is read from the on-screen box and flipped, so the saved preference
			// follows what the user saw.
			boolean checked = !cbPV.getSelectedCheckBox().getChecked();
			cbPV.getSelectedCheckBox().setChecked(checked);
			activity.preferences.setIsRun(checked);
			// The "is_show" item only applies while monitoring runs
			for (int i = 0; i < activity.items.size(); i++) {
				PreferenceItem pi = (PreferenceItem) activity.items.get(i);
				if (pi.getKey().equals("is_show")) {
					pi.setEnabled(checked);
					break;
				}
			}
			// The monitor thread is started and the notification updated on both on and off, then
			// the traffic service is started or stopped to match.
			ComodoPimApplication.startMonitorThread();
			ComodoPimApplication.updateNotification();
			if (checked) {
				TrafficService.start(activity.activity);
			} else {
				TrafficService.stop(activity.activity);
			}

			// The list is refreshed so the is_show row's enabled state, changed above, is redrawn.
			TrafficSettingActivity.refreshItems(activity);

			return;
		}
		if (item.getKey().equals("is_show")) {
			// While monitoring is off, taps on is_show are ignored and the preference is left as
			// it is.
			if (activity.preferences.getIsRun()) {
				CheckBoxPreferenceView cbPV = (CheckBoxPreferenceView) view;
				boolean checked = !cbPV.getSelectedCheckBox().getChecked();
				cbPV.getSelectedCheckBox().setChecked(checked);
				activity.preferences.setIsShow(checked);
				ComodoPimApplication.startMonitorThread();
				ComodoPimApplication.updateNotification();
			}

			return;
		}
		if (item.getKey().equals("gprs_month_limit")) {
			View edit = activity.inflater
					.inflate(R.layout.gprsMonthLimitDialog, null,
							false);

			// A stored quota of 0 shows as an empty field, which GprsQuotaConfirmListener rejects
			// if submitted unchanged.
			long quota = activity.preferences.getGprsMonthQuota();
			final EditText quotaInput = (EditText) edit
					.findViewById(R.id.gprsMonthQuotaInput);
			quotaInput.setText(quota == 0 ? "" : String
					.valueOf(quota));
			// The cursor is placed at the end of the prefilled text so typing appends to it.
			quotaInput.setSelection(quotaInput.getText().toString()
					.length());
			final BaseDialog dialog = new BaseDialog(activity.activity);

			dialog.setTitle(R.string.gprsMonthLimitTitle);
			dialog.setContentView(edit);
			// GprsQuotaConfirmListener dismisses the dialog only on valid input; the cancel
			// listener always closes it.
			dialog.setPositiveButton(R.string.ok,
					new GprsQuotaConfirmListener(this, quotaInput, dialog),
					31);
			dialog.setNeutralButton(
					R.string.cancel,
					new TrafficPlanDismissListener(this,
							dialog));
			dialog.show();

			return;
		}
		if (item.getKey().equals("daily_quota")) {
			View edit = activity.inflater
					.inflate(R.layout.numberInputDialog, null,
							false);

			((TextView) edit.findViewById(R.id.numberInputLabel))
					.setText(R.string.dailyQuotaLabel);

			int quota = activity.preferences.getDailyQuota();

			final EditText quotaInput = (EditText) edit
					.findViewById(R.id.numberInput);
			quotaInput.setText(quota == 0 ? "" : String
					.valueOf(quota));
			// The field accepts at most 4 characters and only those AllowedCharsFilter('n') lets
			// through.
			quotaInput.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(4),
					new AllowedCharsFilter('n') });
			quotaInput.setSelection(quotaInput.getText().toString()
					.length());
			final BaseDialog dialog = new BaseDialog(activity.activity);

			dialog.setTitle(R.string.dailyQuotaTitle);
			dialog.setContentView(edit);
			// DailyQuotaInputListener receives the field and the dialog so it can read the value
			// and close the dialog.
			dialog.setPositiveButton(R.string.ok,
					new DailyQuotaInputListener(this, quotaInput, dialog),
					31);
			dialog.setNeutralButton(
					R.string.cancel,
					new GprsDismissListener(this, dialog));
			dialog.show();

			return;
		}

		if (item.getKey().equals("monthly_quota_reminder")) {

			long monthQuota = activity.preferences.getGprsMonthQuota();

			// A reminder is a share of the monthly quota, so with no quota set the dialog is not
			// opened and a toast asks for one first.
			if (monthQuota == 0) {

				Toast.makeText(activity.activity,
						R.string.monthQuotaNotSet, Toast.LENGTH_LONG)
						.show();

				return;
			}

			View monthlyQuotaReminder = activity.inflater
					.inflate(R.layout.quotaReminderDialog, null,
							false);
			final TextView reminderVal = (TextView) monthlyQuotaReminder
					.findViewById(R.id.reminderValue);
			int reminder = activity.preferences
					.getGprsMonthQuotaReminder();

			// The label shows the stored percentage, plus the size it stands for when the quota is
			// positive: quota 500 and reminder 80 give "80% (400 MB)", and quota 3 with reminder
			// 50 gives "50% (1.5 MB)".
			String reminderStr = String.format("%d%%", reminder);
			if (monthQuota > 0) {
				DecimalFormat df = new DecimalFormat("##.#");

				reminderStr += " ("

						+ df.format((float) monthQuota
								* ((float) reminder / 100))

						+ " MB)";
			}

			reminderVal.setText(reminderStr);

			SeekBar quotaSeekBar = (SeekBar) monthlyQuotaReminder
					.findViewById(R.id.reminderSeekBar);
			// The seek bar starts at the stored percentage, and QuotaSeekBarListener updates
			// reminderVal as it moves.
			quotaSeekBar.setProgress(reminder);

			quotaSeekBar
					.setOnSeekBarChangeListener(new QuotaSeekBarListener(this,
							reminderVal));

			final BaseDialog dialog = new BaseDialog(activity.activity);
			dialog.setTitle(R.string.monthlyQuotaReminderTitle);
			dialog.setContentView(monthlyQuotaReminder);
			// ReminderSeekBarConfirmListener gets the seek bar so the value can be read when OK is
			// pressed.
			dialog.setPositiveButton(
					R.string.ok,
					new ReminderSeekBarConfirmListener(this,
							quotaSeekBar, dialog), 31);
			dialog.setNeutralButton(
					R.string.cancel,
					new QuotaDismissListener(this,
							dialog));
			dialog.show();

			return;
		}
		if (item.getKey().equals("gprs_closing_day")) {
			View dueDayView = activity.inflater
					.inflate(R.layout.dueDayDialog, null,
							false);
			final CalendarView dueDayCalendarView = (CalendarView) dueDayView
					.findViewById(R.id.dueDayCalendar);

			// The stored due day preselects the calendar, and DueDayPickerListener reads the
			// choice from that same calendar view.
			int dueDay = activity.preferences.getDueDay();

			dueDayCalendarView.setSelectedDay(dueDay);
			final BaseDialog dialog = new BaseDialog(activity.activity);
			dialog.setTitle(R.string.gprsClosingDayTitle);
			dialog.setContentView(dueDayView);
			dialog.setPositiveButton(
					R.string.ok,
					new DueDayPickerListener(this,
							dueDayCalendarView, dialog), 31);
			dialog.setNeutralButton(R.string.cancel,
					new AlarmDismissListener(this,
							dialog));
			dialog.show();

			return;
		}
    	if (item.getKey().equals("reset_gprs_month_used")) {
			// Showing the reset dialog is left to TrafficSettingActivity.
			TrafficSettingActivity.showResetUsedDialog(activity);

				return;
		}
		// Nothing is cleared on tap; ClearTrafficDataConfirmListener does the clearing only when
		// OK is pressed.
		if (item.getKey().equals("net_setting_label_clear")) {
			BaseDialog dialog = new BaseDialog(activity.activity);
			dialog.setTitle(R.string.clearTrafficDataTitle);
			dialog.setMessage(R.string.clearTrafficDataMessage);
			dialog.setPositiveButton(R.string.ok,
					new ClearTrafficDataConfirmListener(this,
							dialog), 31);
			dialog.setNeutralButton(
					R.string.cancel,
					new ClearTrafficDataCancelListener(this, dialog));
			dialog.show();

			return;
		}
    }

}
