/*
 * Closes the dialog it was created with when clicked. The item listener it holds is not read by
 * onClick, and no setting is changed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class GprsDismissListener implements View.OnClickListener
{
    /**
     * This reference keeps a path back to the traffic settings activity for the dialog's owner.
     */
    final TrafficSettingItemClickListener itemClickListener;
    private final BaseDialog dialog;

    GprsDismissListener(TrafficSettingItemClickListener paramTrafficSettingItemClickListener, BaseDialog paramBaseDialog)
    {
        this.itemClickListener = paramTrafficSettingItemClickListener;
        this.dialog = paramBaseDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
