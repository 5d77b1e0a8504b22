/*
 * Starts the dialog icon's frame animation once the dialog is shown and stores it in the owner so
 * AnimatedDialog.onStop can stop it. The icon background must be an AnimationDrawable or null, or
 * the cast throws.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

final class ShowListener implements android.content.DialogInterface.OnShowListener
{
    final AnimatedDialog owner;

    ShowListener(AnimatedDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        owner.animation = (AnimationDrawable)owner.iconView.getBackground();

        if (owner.animation != null)
        {
            owner.animation.start();
        }
    }
}
