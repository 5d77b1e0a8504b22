/*
 * Replace button of the prompt raised when an address being added is already blocked. It finds the
 * existing block-list row by its code2 and rewrites it with the new address and body, keeping the
 * row's stored count and level. It then closes the prompt, using its own FilterDao opened and
 * closed around the single update.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class OverwriteThreadClickListener implements View.OnClickListener {
   final AddThreadClickListener parent;
   private final CodedItem existing;
   private final String address;
   private final String body;
   private final BaseDialog dialog;

   OverwriteThreadClickListener(AddThreadClickListener parent, CodedItem existing, String address, String body, BaseDialog dialog) {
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
      filterDao.updateBlack(existing.code2, address, body, existing.count, existing.level);
      filterDao.close();
      dialog.dismiss();
   }
}
