/*
 * Handles the cancel button of the monthly-usage dialog in TrafficSettingActivity. It closes the
 * dialog and writes no preference, so the stored usage stays as it was.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class GprsMonthCancelListener implements View.OnClickListener
{
    final TrafficSettingActivity settingActivity;
    private final BaseDialog dialog;

    GprsMonthCancelListener(TrafficSettingActivity paramTrafficSettingActivity, BaseDialog paramBaseDialog)
    {
        this.settingActivity = paramTrafficSettingActivity;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
