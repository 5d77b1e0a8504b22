/*
 * Runs the service's monitorLoop on whichever thread executes it; an interrupt ends the task after
 * printing the stack trace.
 */
package com.alvinix.pimsecure_lib.service;

 final class TaskListenTask implements Runnable
{
    final TaskListenService service;

    TaskListenTask(TaskListenService taskListenService)
    {
        this.service = taskListenService;
    }

    @Override
    public final void run()
    {
        try
        {
            this.service.monitorLoop();
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }
    }

}
