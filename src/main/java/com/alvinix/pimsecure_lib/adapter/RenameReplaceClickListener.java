/*
 * Replace button of the prompt raised when an address being renamed is in the block list. It
 * deletes that block-list row by its code2 and then inserts the address and body into the white
 * list. Deletion runs before insertion on the listener's own FilterDao, and the prompt closes once
 * the DAO is closed.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class RenameReplaceClickListener implements View.OnClickListener {
   final RenameThreadClickListener parent;
   private final CodedItem existing;
   private final String address;
   private final String body;
   private final BaseDialog dialog;

   RenameReplaceClickListener(RenameThreadClickListener parent, CodedItem existing, String address, String body, BaseDialog dialog) {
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
      filterDao.deleteBlack(existing.code2);
      filterDao.insertWhite(address, body);
      filterDao.close();
      dialog.dismiss();
   }
}
