/*
 * When the dialog's confirm button is clicked, saves the seek bar position as the monthly quota
 * reminder. It then closes the dialog, refreshes the settings list and sends a traffic update
 * notification.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.SeekBar;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ReminderSeekBarConfirmListener implements View.OnClickListener
{
    final TrafficSettingItemClickListener itemClickListener;
    private final SeekBar seekBar;
    private final BaseDialog dialog;

    ReminderSeekBarConfirmListener(TrafficSettingItemClickListener paramTrafficSettingItemClickListener, SeekBar paramSeekBar, BaseDialog paramBaseDialog)
    {
        this.itemClickListener = paramTrafficSettingItemClickListener;
        this.seekBar = paramSeekBar;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        // The progress is read at click time, so only the final position is stored.
        // QuotaSeekBarListener only displays the values in between.
        this.itemClickListener.activity.preferences.setGprsMonthQuotaReminder(this.seekBar.getProgress());
        this.dialog.dismiss();
        TrafficSettingActivity.refreshItems(this.itemClickListener.activity);
        TrafficSettingActivity.sendTrafficUpdateNotification(this.itemClickListener.activity);
    }
}
