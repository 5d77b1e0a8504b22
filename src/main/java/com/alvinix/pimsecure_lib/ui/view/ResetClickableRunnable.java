/*
 * Re-enables the one view it was given, which is the button MenuClickListener2 disabled 500 ms
 * earlier.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class ResetClickableRunnable
    implements Runnable
{

    ResetClickableRunnable(MenuClickListener2 menuclicklistener, View view)
    {
        listener = menuclicklistener;
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.setClickable(true);
    }

    final MenuClickListener2 listener;
    private final View view;
}
