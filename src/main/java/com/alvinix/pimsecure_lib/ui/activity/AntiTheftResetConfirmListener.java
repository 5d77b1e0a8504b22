/*
 * Confirms turning anti-theft off by clearing the running flag in settings. It then refreshes the
 * activity's toggle and status icons and closes the dialog.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AntiTheftResetConfirmListener implements View.OnClickListener
{
    final AntiTheftResetClickListener clickListener;
    private final BaseDialog dialog;

    AntiTheftResetConfirmListener(AntiTheftResetClickListener paramAntiTheftResetClickListener, BaseDialog paramBaseDialog)
    {
        this.clickListener = paramAntiTheftResetClickListener;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        // The activity is reached through the activity field of the listener that opened the
        // dialog. The flag is written before both refresh calls, so they run after the change is
        // stored.
        this.clickListener.activity.settings.setAntitheftRunning(false);
        this.clickListener.activity.updateToggleState();
        this.clickListener.activity.updateStatusIcons();
        this.dialog.dismiss();
    }
}
