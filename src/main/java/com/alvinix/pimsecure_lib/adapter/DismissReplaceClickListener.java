/*
 * Closes the conflict dialog without changing any data; AddThreadClickListener attaches it as the
 * skip button shown when the address is already in the white list.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissReplaceClickListener implements View.OnClickListener {
   final AddThreadClickListener parent;
   private final BaseDialog dialog;

   DismissReplaceClickListener(AddThreadClickListener parent, BaseDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
   }
}
