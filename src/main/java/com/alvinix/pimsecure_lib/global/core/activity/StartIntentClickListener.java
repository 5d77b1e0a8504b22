/*
 * Click listener that starts the stored intent from the given activity and then finishes that
 * activity, so the new screen replaces it.
 */
package com.alvinix.pimsecure_lib.global.core.activity;

import android.content.Intent;
import android.view.View;

final class StartIntentClickListener implements View.OnClickListener
{
    final BaseActivity activity;
    private final Intent intent;


    StartIntentClickListener( BaseActivity paramBaseActivity, Intent paramIntent )
    {
        activity = paramBaseActivity;
        intent = paramIntent;
    }


    @Override
    public final void onClick( View paramView )
    {
        activity.startActivity( intent );
        activity.finish();
    }
}
