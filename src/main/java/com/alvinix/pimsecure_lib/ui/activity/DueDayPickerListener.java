/*
 * Applies the day chosen in a calendar dialog as the due day. If a monthly quota is set and the
 * chosen day differs from the stored one, it first calls InstallReporter.reset and opens a prompt
 * whose OK button leads to the reset-used dialog. Whether or not that happens, the day is then
 * saved, the settings list is refreshed, two traffic update calls are made and the calendar dialog
 * is closed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.statistic.AnalyticsTracker;
import com.alvinix.pim.statistic.InstallReporter;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CalendarView;

final class DueDayPickerListener implements View.OnClickListener
{
    final TrafficSettingItemClickListener itemClickListener;
    private final CalendarView calendarView;
    private final BaseDialog dialog;

    DueDayPickerListener(TrafficSettingItemClickListener paramTrafficSettingItemClickListener, CalendarView paramCalendarView, BaseDialog paramBaseDialog)
    {
        this.itemClickListener = paramTrafficSettingItemClickListener;
        this.calendarView = paramCalendarView;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        // The selected day is read once and compared with the stored due day before setDueDay
        // overwrites it below.
        int i = this.calendarView.getSelectedDay();
        // A changed due day with an active monthly quota offers to reset the month's usage
        if ((this.itemClickListener.activity.preferences.getGprsMonthQuota() > 0L) && (i != this.itemClickListener.activity.preferences.getDueDay()))
        {
            AnalyticsTracker localAnalyticsTracker = AnalyticsTracker.getInstance();
            // An InstallReporter is constructed from the tracker and the activity and then its
            // static reset is called. The constructed object is not kept.
            new InstallReporter(localAnalyticsTracker, this.itemClickListener.activity.activity);
            InstallReporter.reset();
            BaseDialog localBaseDialog = new BaseDialog(this.itemClickListener.activity.activity);
            localBaseDialog.setTitle(R.string.dueDayChangedTitle);
            localBaseDialog.setMessage(R.string.dueDayChangedMessage);
            // This listener is passed to the prompt's buttons, so DueDayResetListener can reach
            // the activity through itemClickListener.
            localBaseDialog.setPositiveButton(R.string.buttonOk, new DueDayResetListener(this, localBaseDialog), 32);
            localBaseDialog.setNeutralButton(R.string.buttonCancel, new DueDayCancelListener(this, localBaseDialog));
            localBaseDialog.show();
        }
        // These steps run whether or not the prompt was shown, so the new day is saved at once and
        // the prompt only offers an extra reset. With a zero quota or an unchanged day, control
        // comes straight here.
        this.itemClickListener.activity.preferences.setDueDay(i);
        TrafficSettingActivity.refreshItems(this.itemClickListener.activity);
        TrafficSettingActivity.sendTrafficUpdateNotification(this.itemClickListener.activity);
        TrafficSettingActivity.sendTrafficUpdateDueMonth(this.itemClickListener.activity);
        this.dialog.dismiss();
    }
}
