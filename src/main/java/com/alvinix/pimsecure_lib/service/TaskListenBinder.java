/*
 * Binder handed to clients of TaskListenService. getService gives in-process callers the service
 * itself. Every transaction, whatever its code, goes to handleLockCommand with the incoming
 * parcel.
 */
package com.alvinix.pimsecure_lib.service;

import android.os.Binder;
import android.os.Parcel;

public final class TaskListenBinder extends Binder
{
    final TaskListenService service;

    public TaskListenBinder(TaskListenService service)
    {
        super();
        this.service = service;
    }

    public final TaskListenService getService()
    {
        return service;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    {
        boolean ret = service.handleLockCommand(data);
        return ret;
    }
}
