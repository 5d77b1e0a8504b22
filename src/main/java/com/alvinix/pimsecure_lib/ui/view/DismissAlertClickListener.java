/*
 * OK handler for the alert that ShowAlertRunnable builds. It closes whatever dialog the page holds
 * in its dialog field when clicked.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class DismissAlertClickListener
    implements android.view.View.OnClickListener
{

    DismissAlertClickListener(ShowAlertRunnable showalertrunnable)
    {
        owner = showalertrunnable;
    }

    @Override
    public final void onClick(View view)
    {
        owner.owner.dialog.dismiss();
    }

    final ShowAlertRunnable owner;
}
