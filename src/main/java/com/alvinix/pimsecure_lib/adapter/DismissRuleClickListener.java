/*
 * Closes the add prompt without changing any data; RuleListAdapter.showAddThreadDialog attaches it
 * as the cancel button, so nothing is looked up or inserted.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissRuleClickListener implements View.OnClickListener {
   final RuleListAdapter owner;
   private final BaseDialog dialog;

   DismissRuleClickListener(RuleListAdapter owner, BaseDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
   }
}
