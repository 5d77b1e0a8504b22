/*
 * Click listener for the title bar back button; any click simply finishes the activity it was
 * built with.
 */
package com.alvinix.pimsecure_lib.global.core.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
    final BaseActivity activity;


    FinishClickListener( BaseActivity paramBaseActivity )
    {
        activity = paramBaseActivity;
    }


    @Override
    public final void onClick( View paramView )
    {
        activity.finish();
    }
}
