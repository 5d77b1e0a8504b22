/*
 * Closes the owner's second progress dialog when one is open, then reapplies the owner's filter;
 * it reaches the owner through the given ReloadRunnable.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class DismissDialogRunnable
    implements Runnable
{

    DismissDialogRunnable(ReloadRunnable reloadrunnable)
    {
        reloadRunnable = reloadrunnable;
    }

    @Override
    public final void run()
    {
        if(reloadRunnable.owner.progressDialog2 != null)
        {
            reloadRunnable.owner.progressDialog2.dismiss();
            // Clearing the field keeps a later run from dismissing the same dialog again.
            reloadRunnable.owner.progressDialog2 = null;
        }
        reloadRunnable.owner.applyFilter();
    }

    final ReloadRunnable reloadRunnable;
}
