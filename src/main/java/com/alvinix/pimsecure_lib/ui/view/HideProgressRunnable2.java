/*
 * Posted by ReloadAppsRunnable once loading ends. It dismisses and clears the loading dialog if
 * one is still set, then refreshes the list and the buttons.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class HideProgressRunnable2
    implements Runnable
{

    HideProgressRunnable2(ReloadAppsRunnable reloadappsrunnable)
    {
        owner = reloadappsrunnable;
    }

    @Override
    public final void run()
    {
        if(owner.owner.progressDialog4 != null)
        {
            owner.owner.progressDialog4.dismiss();
            owner.owner.progressDialog4 = null;
        }
        AppBackupPage.refreshList(owner.owner);
    }

    final ReloadAppsRunnable owner;
}
