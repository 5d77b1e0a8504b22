/*
 * Re-enables the health-check button of the listener's home view, undoing the 500 ms disable done
 * in HealthCheckClickListener.onClick.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ResetHealthCheckButtonRunnable
    implements Runnable
{

    ResetHealthCheckButtonRunnable(HealthCheckClickListener healthcheckclicklistener)
    {
        healthCheckClickListener = healthcheckclicklistener;
    }

    @Override
    public final void run()
    {
        healthCheckClickListener.homeView.healthCheckButton.setClickable(true);
    }

    final HealthCheckClickListener healthCheckClickListener;
}
