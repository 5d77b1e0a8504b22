/*
 * Flips the enabled flag of one StatItem when its checkbox is tapped and shows the new state on
 * the CheckBoxView. It then posts message code 100 to the owning CallLogListAdapter's handler, the
 * same code that RuleListAdapter.deleteRule sends.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.os.Message;
import android.view.View;

import com.alvinix.pimsecure_lib.item.StatItem;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class CheckBoxClickListener implements View.OnClickListener
{
   final CallLogListAdapter owner;
   private CheckBoxView checkBox;
   private StatItem item;
   
   public CheckBoxClickListener(CallLogListAdapter owner, StatItem item, CheckBoxView checkBox)
   {
      this.owner = owner;
      this.item = item;
      this.checkBox = checkBox;
   }

   @Override
   public void onClick(View v)
   {
      this.item.enabled = !this.item.enabled;
      this.checkBox.setChecked(this.item.enabled);
      
      Message msg = new Message();
      msg.what = 100;
      this.owner.handler.sendMessage(msg);
   }
}
