/*
 * Thread that runs TrafficStats2.init with the stored context and false, keeping that work off the
 * thread that creates it.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.Context;

import com.alvinix.pim.traffic.TrafficStats2;

final class BootTrafficThread extends Thread
{
    final BootCompletedReceiver receiver;
    private final Context context;

    BootTrafficThread(BootCompletedReceiver receiver, Context context)
    {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run()
    {
        TrafficStats2.init(context, false);
    }
}
