/*
 * Replace button of the prompt raised when an address being added is already in the white list. It
 * deletes that white-list row by its code2, then inserts the address and body into the block list
 * with the same 1, 1 arguments that AddThreadClickListener uses for a fresh entry. It does this on
 * its own FilterDao and then closes the prompt.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ReplaceThreadClickListener implements View.OnClickListener {
   final AddThreadClickListener parent;
   private final CodedItem existing;
   private final String address;
   private final String body;
   private final BaseDialog dialog;

   ReplaceThreadClickListener(AddThreadClickListener parent, CodedItem existing, String address, String body, BaseDialog dialog) {
      this.parent = parent;
      this.existing = existing;
      this.address = address;
      this.body = body;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      FilterDao filterDao = new FilterDao(parent.owner.context);
      filterDao.open();
      filterDao.deleteWhite(existing.code2);
      filterDao.insertBlack(address, body, 1, 1);
      filterDao.close();
      dialog.dismiss();
   }
}
