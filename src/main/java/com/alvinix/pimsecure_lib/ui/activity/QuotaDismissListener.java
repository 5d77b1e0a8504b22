/*
 * Closes the dialog it was created with when clicked. It holds the item listener that built the
 * dialog but never reads it, and no setting is changed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class QuotaDismissListener
    implements View.OnClickListener
{
    /**
     * This reference keeps a path back to the traffic settings activity.
     */
    final TrafficSettingItemClickListener itemClickListener;
    private final BaseDialog dialog;

    QuotaDismissListener(TrafficSettingItemClickListener paramTrafficSettingItemClickListener, BaseDialog paramBaseDialog)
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
