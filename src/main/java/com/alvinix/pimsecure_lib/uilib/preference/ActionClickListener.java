/*
 * Handles a tap on a dialog button. It dismisses the dialog held in
 * PreferenceDialogBuilder.current, then runs the given action, if there is one, on a new
 * background thread.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
    final PreferenceDialogBuilder owner;

    private final Runnable action;

    ActionClickListener(PreferenceDialogBuilder owner, Runnable action)
    {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view)
    {
        PreferenceDialogBuilder.current.dismiss();

        if (action != null)
        {
            new Thread(action).start();
        }
    }
}
