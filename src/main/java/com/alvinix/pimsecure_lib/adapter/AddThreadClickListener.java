/*
 * Handles the OK button of the add prompt built by RuleListAdapter.showAddThreadDialog, which puts
 * an address into the block list unless one of the lists already holds it. It searches the white
 * list first and then the block list. An address found in neither list is inserted at once. A hit
 * opens a second conflict dialog whose replace button passes the found item to
 * ReplaceThreadClickListener or OverwriteThreadClickListener. Those listeners open their own
 * FilterDao, so closing the DAO here does not affect them.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddThreadClickListener implements View.OnClickListener
{
   /**
    * Package-visible so the follow-up listeners can reach the adapter's context through
    * parent.owner.
    */
   final RuleListAdapter owner;
   private final String address;
   private final String body;
   private final BaseDialog dialog;

   AddThreadClickListener(RuleListAdapter owner, String address, String body, BaseDialog dialog) {
      this.owner = owner;
      this.address = address;
      this.body = body;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      FilterDao selection = new FilterDao(owner.context);
      selection.open();

      CodedItem result = selection.findWhiteByNumber(address);

      if (result == null) {
         result = selection.findBlackByNumber(address);

         if (result == null) {
            selection.insertBlack(address, body, 1, 1);
         }
         else
         {
            BaseDialog alert = new BaseDialog(owner.context);
            alert.setTitle(R.string.conflictTitle);
            alert.setMessage(owner.context.getString(R.string.addDuplicateMessage, address));
            alert.setPositiveButton(R.string.replaceButton, new OverwriteThreadClickListener(this, result, address, body, alert), 31);
            alert.setNeutralButton(R.string.skipButton, new DismissAddClickListener(this, alert));
            alert.show();
         }
      } else {
         BaseDialog alert = new BaseDialog(owner.context);
         alert.setTitle(R.string.conflictTitle);
         alert.setMessage(owner.context.getString(R.string.addConflictMessage, address));
         alert.setPositiveButton(R.string.replaceButton, new ReplaceThreadClickListener(this, result, address, body, alert), 31);
         alert.setNeutralButton(R.string.skipButton, new DismissReplaceClickListener(this, alert));
         alert.show();
      }

      selection.close();
      dialog.dismiss();
   }
}
