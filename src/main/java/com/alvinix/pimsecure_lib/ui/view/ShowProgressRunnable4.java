/*
 * Shows an indeterminate, cancelable loading dialog on the page's activity. Any earlier dialog is
 * dismissed and cleared first, so progressDialog4 always tracks the newest one, which
 * HideProgressRunnable2 later closes.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.ProgressDialog;

import com.alvinix.pimsecure_lib.R;

final class ShowProgressRunnable4
    implements Runnable
{

    ShowProgressRunnable4(ReloadAppsRunnable reloadappsrunnable)
    {
        owner = reloadappsrunnable;
    }

    @Override
    public final void run()
    {
        if(owner.owner.progressDialog4 != null)
        {
            if(owner.owner.progressDialog4.isShowing())
                owner.owner.progressDialog4.dismiss();
            owner.owner.progressDialog4 = null;
        }
        owner.owner.progressDialog4 = ProgressDialog.show(owner.owner.activity17, "", owner.owner.activity17.getString(R.string.loading), true);
        owner.owner.progressDialog4.setCancelable(true);
    }

    final ReloadAppsRunnable owner;
}
