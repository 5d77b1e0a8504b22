/*
 * Shows the message as a short toast from the service context; a toast needs a thread with a
 * looper, such as the main thread.
 */
package com.alvinix.pimsecure_lib.service;

import android.widget.Toast;

final class TaskBackupToastTask implements Runnable
{
    private final String message;
    final TaskBackupService service;

    TaskBackupToastTask(TaskBackupService taskBackupService, String msg)
    {
        service = taskBackupService;
        message = msg;
    }

    @Override
    public final void run()
    {
        Toast.makeText(service.serviceContext, message, Toast.LENGTH_SHORT).show();
    }
}
