/*
 * Closes the conflict dialog without changing any data; RenameThreadClickListener attaches it as
 * the cancel button shown when the address is already in the white list.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class RenameCancelClickListener implements View.OnClickListener {
   final RenameThreadClickListener parent;
   private final BaseDialog dialog;

   RenameCancelClickListener(RenameThreadClickListener parent, BaseDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
   }
}
