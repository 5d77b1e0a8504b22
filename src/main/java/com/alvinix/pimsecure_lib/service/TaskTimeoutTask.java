/*
 * Delays re-locking for a locked task. It fetches the task's entry by name again; if the priority
 * is 1, it marks it 2 and sleeps for the configured number of minutes. It then sets the priority
 * to 4 unless something changed it during the sleep.
 */
package com.alvinix.pimsecure_lib.service;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.NameKey;

final class TaskTimeoutTask implements Runnable
{

    private NameKey task;
    final TaskListenService service;

    public TaskTimeoutTask(TaskListenService service, NameKey lockedTask)
    {
        this.service = service;
        this.task = lockedTask;
    }

    @Override
    public final void run()
    {
        try
        {
            // Uses the current map entry rather than the one passed in, so a name no longer in the
            // map ends the task.
            task = TaskListenService.getLockedPackages(service).get(task.name);

            if (task != null && task.priority == 1)
            {
                AppLog.AppLogger.debug("TaskListenService", "start time out: " + task.name);
                task.priority = 2;
                // Converts minutes to milliseconds; a setting of 5 sleeps 5 * 60 * 1000 = 300000
                // ms.
                Thread.sleep(service.settings.getAppLockEffectingMinutes() * 60 * 1000L);
                // Still waiting after the timeout: mark the task as timed out
                if (task.priority == 2)
                {
                    task.priority = 4;
                    AppLog.AppLogger.debug("TaskListenService", "Time outed: " + task.name);
                }
                else
                {
                    AppLog.AppLogger.debug("TaskListenService", "Time interrupted: " + task.name);
                }
            }
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }
    }
}
