/*
 * Re-enables MainHomePage's static backupButton, read when it runs, after MenuClickListener2
 * disabled it.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ResetHealthCheckRunnable
    implements Runnable
{

    ResetHealthCheckRunnable(MenuClickListener2 menuclicklistener)
    {
        listener = menuclicklistener;
    }

    @Override
    public final void run()
    {
    	MainHomePage.backupButton.setClickable(true);
    }

    final MenuClickListener2 listener;
}
