/*
 * Cancel button handler for the clear-traffic-data confirmation dialog built by
 * TrafficSettingItemClickListener; it only dismisses that dialog and leaves stored data untouched.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ClearTrafficDataCancelListener implements View.OnClickListener {

    /**
     * Kept for symmetry with ClearTrafficDataConfirmListener; onClick reads only the dialog.
     */
    final TrafficSettingItemClickListener itemListener;

    private final BaseDialog dialog;

    ClearTrafficDataCancelListener(TrafficSettingItemClickListener tSICL, BaseDialog bD) {
        itemListener = tSICL;

        dialog = bD;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
