/*
 * OK button of the prompt raised when an address being renamed is already in the white list. It
 * finds that white-list row by its code2, updates it in place with the new address and body, and
 * then closes the prompt. It uses its own FilterDao, opened and closed around the single update.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class RenameOverwriteClickListener implements View.OnClickListener {
   final RenameThreadClickListener parent;
   private final CodedItem existing;
   private final String address;
   private final String body;
   private final BaseDialog dialog;

   RenameOverwriteClickListener(RenameThreadClickListener parent, CodedItem existing, String address, String body, BaseDialog dialog) {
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
      filterDao.updateWhite(existing.code2, address, body);
      filterDao.close();
      dialog.dismiss();
   }
}
