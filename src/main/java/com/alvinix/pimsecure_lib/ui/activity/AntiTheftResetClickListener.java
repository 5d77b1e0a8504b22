package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.StringRes;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Asks for confirmation before turning anti-theft off. OK disables it, and the neutral button only
 * closes the dialog.
 */
final class AntiTheftResetClickListener
    implements View.OnClickListener
{
    final AntiTheftActivity activity;

    AntiTheftResetClickListener(AntiTheftActivity paramAntiTheftActivity)
    {
        this.activity = paramAntiTheftActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        BaseDialog localBaseDialog = new BaseDialog(this.activity);
        localBaseDialog.setTitle(StringRes.antiTheftDisableTitle);
        // The message is resolved to a string here, while the title is passed as a resource.
        localBaseDialog.setMessage(this.activity.getString(StringRes.antiTheftDisableMessage));
        localBaseDialog.setPositiveButton(StringRes.buttonOk, new AntiTheftResetConfirmListener(this, localBaseDialog), 31);
        localBaseDialog.setNeutralButton(StringRes.antiTheftDisableCancel, new AntiTheftResetCancelListener(this, localBaseDialog));
        localBaseDialog.show();
    }
}
