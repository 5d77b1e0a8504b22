/*
 * Shows the confirmation dialog for deleting a private contact. The confirm button goes to
 * DeleteClickListener, which deletes by number and closes the dialog, and the cancel button goes
 * to DismissClickListener, which only closes it.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;

import com.alvinix.ActionCallback;
import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Delete alert dialog for private contacts.
 *
 */
public final class DeleteDialog {

   public static void showDeleteDialog(String contact, Context context, PimDatabaseHelper activity, ActionCallback action){
       BaseDialog dialog = new BaseDialog(context);
       dialog.setTitle(R.string.deleteDialogTitle);
       dialog.setMessage(context.getString(
               R.string.deleteDialogMessage));
       
       // The same dialog instance is given to the listener so that the confirm click can dismiss
       // it.
       dialog.setPositiveButton(
               R.string.buttonConfirm,
               new DeleteClickListener(contact, activity, action, dialog),
               33);
       dialog.setNeutralButton(R.string.buttonCancel,
               new DismissClickListener(dialog));
       dialog.show();
   }
}
