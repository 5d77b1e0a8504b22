/*
 * Builds preference dialogs and keeps the latest one in the static current field. create dismisses
 * that dialog if it is showing before making a new one. The with* methods set the title, message
 * and buttons and return this for chaining. Each button gets an ActionClickListener, which
 * dismisses current and runs its action on a new thread.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

public final class PreferenceDialogBuilder extends BaseDialog
{
    /**
     * Holds only the most recently created builder. ActionClickListener dismisses it on any button
     * tap.
     */
    static PreferenceDialogBuilder current;

    public static PreferenceDialogBuilder create(Context context)
    {
        if ((current != null) && (current.isShowing()))
        {
            current.dismiss();
        }

        current = new PreferenceDialogBuilder(context);

        return current;
    }

    private PreferenceDialogBuilder(Context context)
    {
        super(context);
    }

    public final PreferenceDialogBuilder withMessage(int messageId)
    {
        setMessage(messageId);

        return this;
    }

    public final PreferenceDialogBuilder withTitle(int titleId)
    {
        setTitle(titleId);

        return this;
    }

    public final PreferenceDialogBuilder withPositiveAction(Runnable action)
    {
        addButton(R.string.actionButton, new ActionClickListener(this, action));

        return this;
    }

    /**
     * A Cancel button that dismisses the current dialog, then runs the action on a new thread.
     */
    public final PreferenceDialogBuilder withNegativeAction(Runnable action)
    {
        setNegativeButton(R.string.cancel, new ActionClickListener(this, action));

        return this;
    }

    public final PreferenceDialogBuilder withStyledPositiveAction(Runnable action)
    {
        // Same as withPositiveAction, but with its own label and the dialog-normal button type.
        addButton(R.string.styledActionButton, new ActionClickListener(this, action), ButtonView.TYPR_DIALOG_NORMAL);

        return this;
    }
}
