/*
 * Runs on the page's Handler to show a titled alert with an OK button. An alert that is still
 * showing is dismissed first, so a new one replaces it rather than stacking. The new dialog goes
 * into the page's dialog field, which DismissAlertClickListener reads.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ShowAlertRunnable
    implements Runnable
{

    ShowAlertRunnable(AppBackupPage appbackuppage, String s, String s1)
    {
        owner = appbackuppage;
        title = s;
        message = s1;
    }

    @Override
    public final void run()
    {
        if(owner.dialog != null && owner.dialog.isShowing())
            owner.dialog.dismiss();
        owner.dialog = new BaseDialog(owner.activity17);
        owner.dialog.setTitle(title);
        owner.dialog.setMessage(message);
        owner.dialog.setPositiveButton(R.string.ok, new DismissAlertClickListener(this), 31);
        owner.dialog.show();
    }

    final AppBackupPage owner;
    private final String title;
    private final String message;
}
