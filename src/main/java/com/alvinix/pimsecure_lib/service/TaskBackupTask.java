/*
 * Runs one automatic backup and reports progress through postMessage. It checks that external
 * storage is mounted and has more than 10240000 bytes free. It then claims the static
 * backupRunning flag under the TaskBackupService class lock, calls runAutoBackup, and clears the
 * flag afterwards.
 */
package com.alvinix.pimsecure_lib.service;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;

final class TaskBackupTask implements Runnable
{
    final TaskBackupService service;

    TaskBackupTask(TaskBackupService taskBackupService)
    {
        service = taskBackupService;
    }

    @Override
    public final void run()
    {
        // A quick check without the lock; the flag is tested again inside the lock, so two runs
        // cannot both start.
        if (TaskBackupService.backupRunning)
        {
            TaskBackupService.postMessage(service, "being back up");
            return;
        }
        else
        {
            TaskBackupService.postMessage(service, "back up started");
            StorageInfo storageInfo = StorageInfo.instance;
            boolean mounted = StorageInfo.isExternalStorageMounted();
            if (!mounted)
                TaskBackupService.postMessage(service, service.serviceContext.getString(R.string.sdcard_not_mounted));
            else if (StorageInfo.instance.getAvailableSize(false) <= 10240000L)
                TaskBackupService.postMessage(service, service.serviceContext.getString(R.string.sdcard_space_low));
            else
            {
                synchronized (TaskBackupService.class)
                {
                    if (TaskBackupService.backupRunning)
                    {
                        TaskBackupService.postMessage(service, "being back up");
                        return;
                    }
                    TaskBackupService.backupRunning = true;
                }
                TaskBackupService.runAutoBackup(service);
                // Cleared outside the lock once runAutoBackup returns.
                TaskBackupService.backupRunning = false;
                TaskBackupService.postMessage(service, "back up finished");
            }
        }
    }
}
