/*
 * Finishes the USSD activity when its close button is clicked and changes no other state.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class UssdCloseListener implements View.OnClickListener
{
    final UssdActivity activity;

    UssdCloseListener(UssdActivity paramUssdActivity)
    {
        this.activity = paramUssdActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.activity.finish();
    }
}
