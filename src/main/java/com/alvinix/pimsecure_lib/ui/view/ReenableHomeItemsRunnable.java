/*
 * Posted by HomeItemClickListener 500 ms after a click; it turns all four feature buttons of that
 * listener's home view back on.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ReenableHomeItemsRunnable
    implements Runnable
{

    ReenableHomeItemsRunnable(HomeItemClickListener homeitemclicklistener)
    {
        homeItemClickListener = homeitemclicklistener;
    }

    @Override
    public final void run()
    {
        MainHomeView.setItemsClickable(homeItemClickListener.homeView, true);
    }

    final HomeItemClickListener homeItemClickListener;
}
