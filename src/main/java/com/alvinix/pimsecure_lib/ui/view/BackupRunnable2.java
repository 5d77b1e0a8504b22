/*
 * Thread body that runs AppBackupPage.backupSelected for the page owning the listener, off the UI
 * thread.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class BackupRunnable2
    implements Runnable
{

    BackupRunnable2(BackupClickListener2 backupclicklistener2)
    {
        owner = backupclicklistener2;
    }

    @Override
    public final void run()
    {
        AppBackupPage.backupSelected(owner.owner);
    }

    final BackupClickListener2 owner;
}
