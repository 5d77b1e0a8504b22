/*
 * Handles the OK button of the rename prompt built by RuleListAdapter.showRenameThreadDialog,
 * which puts an address into the white list. It mirrors AddThreadClickListener with the lists
 * swapped. A block-list hit offers RenameReplaceClickListener to move the entry across. A
 * white-list hit offers RenameOverwriteClickListener to update the entry in place. Only when
 * neither list holds the address is it inserted directly.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class RenameThreadClickListener implements View.OnClickListener {
   /**
    * Package-visible so the follow-up listeners can read the adapter's context through
    * parent.owner.
    */
   final RuleListAdapter owner;
   private final String address;
   private final String body;
   private final BaseDialog dialog;

   RenameThreadClickListener(RuleListAdapter owner, String address, String body, BaseDialog dialog) {
      this.owner = owner;
      this.address = address;
      this.body = body;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      FilterDao filterDao = new FilterDao(owner.context);
      filterDao.open();
      CodedItem existing = filterDao.findBlackByNumber(address);

      if (existing == null) {
         existing = filterDao.findWhiteByNumber(address);

         if (existing == null) {
            filterDao.insertWhite(address, body);
         }
         else
         {
            BaseDialog dialog2 = new BaseDialog(owner.context);
            dialog2.setTitle(R.string.conflictTitle);
            dialog2.setMessage(owner.context.getString(R.string.renameDuplicateMessage, address));
            dialog2.setPositiveButton(R.string.okButton, new RenameOverwriteClickListener(this, existing, address, body, dialog2), 31);
            dialog2.setNeutralButton(R.string.cancelButton, new RenameCancelClickListener(this, dialog2));
            dialog2.show();
         }
      } else {
         BaseDialog dialog2 = new BaseDialog(owner.context);
         dialog2.setTitle(R.string.conflictTitle);
         dialog2.setMessage(owner.context.getString(R.string.renameConflictMessage, address));
         dialog2.setPositiveButton(R.string.replaceButton, new RenameReplaceClickListener(this, existing, address, body, dialog2), 31);
         dialog2.setNeutralButton(R.string.skipButton, new DismissEditClickListener(this, dialog2));
         dialog2.show();
      }

      // The DAO closes right after any conflict dialog is shown, because the follow-up listeners
      // open their own; the rename prompt is dismissed in every branch.
      filterDao.close();
      dialog.dismiss();
   }
}
