/*
 * Turns scan callback events into Messages on the owning ScheduledScanThread's handler, and holds
 * the cancel flag that the scan loops poll. Start and progress use what 4 with arg1 2 or 3, and
 * found apps use what 5 with the CoAppInfo in obj. ScanResultHandler ignores arg1 2, treats every
 * arg1 3 message as a finished scan, and adds an info to results when its isSystem is true.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.os.Message;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceCallbackStub;

/**
 * Scan listener
 *
 */
final class ScanListener extends VirusScanServiceCallbackStub
{
    final ScheduledScanThread owner;
    /**
     * Set by onScanFinished and never cleared here. After a finish, every later progress or found
     * event is dropped.
     */
    private boolean cancelled = false;

    ScanListener(ScheduledScanThread scanThread)
    {
        super();
        this.owner = scanThread;
    }

    @Override
    public final void onScanStarted()
    {
        Message msg = owner.handler.obtainMessage();
        msg.what = 4;
        msg.arg1 = 2;
        owner.handler.sendMessage(msg);
    }

    @Override
    public final void onProgress(int counter, int total)
    {
        if (!shouldCancel())
        {
            Message msg = owner.handler.obtainMessage();
            msg.what = 4;
            msg.arg1 = 3;
            msg.arg2 = counter;
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onAppFound(CoAppInfo info, int increment)
    {
        if (!shouldCancel())
        {
            Message msg = owner.handler.obtainMessage();
            msg.what = 5;
            msg.arg1 = increment;
            msg.obj = info;
            owner.handler.sendMessage(msg);
        }
    }

    /**
     * Synchronized with onScanFinished, so a flag written on one thread is seen by the scan
     * threads.
     */
    @Override
    public final synchronized boolean shouldCancel()
    {
        return cancelled;
    }

    @Override
    public final synchronized void onScanFinished()
    {
        cancelled = true;
    }
}
