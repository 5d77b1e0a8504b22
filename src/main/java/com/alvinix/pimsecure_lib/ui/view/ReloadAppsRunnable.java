/*
 * Body of each load thread that AppBackupPage.reload starts. It posts the loading dialog, sleeps
 * 100 ms, clears apps and both selection lists, refills apps from appScanner, then posts the
 * dialog close and the list refresh.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ReloadAppsRunnable
    implements Runnable
{

    ReloadAppsRunnable(AppBackupPage appbackuppage)
    {
        owner = appbackuppage;
    }

    @Override
    public final void run()
    {
        AppBackupPage.postToUi(owner, new ShowProgressRunnable4(this));
        try
        {
            // An interrupt only ends the sleep early; the load continues after it.
            Thread.sleep(100L);
        }
        catch(InterruptedException interruptedexception) { }
        owner.apps.clear();
        owner.selectedApps.clear();
        owner.selectedPaths.clear();
        owner.appScanner.collectInstalledApps(owner.apps);
        AppBackupPage.postToUi(owner, new HideProgressRunnable2(this));
    }

    final AppBackupPage owner;
}
