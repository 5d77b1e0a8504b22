/*
 * Scrolls MainHomePage's scroll view to its end; 130 is View.FOCUS_DOWN, which makes fullScroll go
 * to the bottom.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ScrollToBottomRunnable
    implements Runnable
{

    ScrollToBottomRunnable(MenuClickListener2 menuclicklistener)
    {
        listener = menuclicklistener;
    }

    @Override
    public final void run()
    {
    	MainHomePage.scrollView.fullScroll(130);
    }

    final MenuClickListener2 listener;
}
