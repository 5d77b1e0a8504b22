/*
 * A Runnable whose run does nothing; it only keeps a reference to a MenuClickListener3.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class NoopRunnable2
    implements Runnable
{

    NoopRunnable2(MenuClickListener3 menuclicklistener)
    {
        owner = menuclicklistener;
    }

    @Override
    public final void run()
    {
    }

    final MenuClickListener3 owner;
}
