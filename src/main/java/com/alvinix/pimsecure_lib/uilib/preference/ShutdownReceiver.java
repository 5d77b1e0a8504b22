/*
 * On a shutdown broadcast, clears the owning AnimatedDialog's showing flag so its isShowing
 * returns false. It neither dismisses the dialog nor changes its count.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShutdownReceiver extends BroadcastReceiver
{
    final AnimatedDialog owner;

    ShutdownReceiver(AnimatedDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        owner.showing = false;
    }
}
