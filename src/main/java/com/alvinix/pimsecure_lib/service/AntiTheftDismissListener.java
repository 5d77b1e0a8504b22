/*
 * Click handler for the lock dialog's cancel button; it only hides the dialog view it was given
 * and leaves every lock setting as it is.
 */
package com.alvinix.pimsecure_lib.service;

import android.view.View;

final class AntiTheftDismissListener implements View.OnClickListener
{
    private final View dialogView;
    final AntiTheftLockListener parent;

    AntiTheftDismissListener(AntiTheftLockListener parent, View dialogView)
    {
        this.parent = parent;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(View view)
    {
        dialogView.setVisibility(View.GONE);
    }

}
