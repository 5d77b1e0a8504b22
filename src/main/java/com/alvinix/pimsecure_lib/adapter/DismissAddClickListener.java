/*
 * Closes the conflict dialog without changing any data; AddThreadClickListener attaches it as the
 * skip button shown when the address is already in the block list.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissAddClickListener implements View.OnClickListener {
   final AddThreadClickListener parent;
   private final BaseDialog dialog;

   DismissAddClickListener(AddThreadClickListener parent, BaseDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
   }
}
