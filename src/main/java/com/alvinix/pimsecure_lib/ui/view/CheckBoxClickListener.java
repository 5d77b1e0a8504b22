/*
 * Toggles one row's check box, mirrors the change into the page's selection lists, then refreshes
 * the page's buttons.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.ListItem;

final class CheckBoxClickListener implements android.view.View.OnClickListener
{

	final ItemAdapter owner;
    private final ItemViewHolder holder;
	  
	  CheckBoxClickListener(ItemAdapter adapter, ItemViewHolder holder)
	  {
		  this.owner = adapter;
		  this.holder = holder;
	  }
	  
	  @Override
	  public final void onClick(View view)
	  {
	    boolean checked;
		if (this.holder.checkBox.getChecked())
	      checked = false;
	    else
	      checked = true;
	    this.holder.checkBox.setChecked(checked);
	    // The row position comes from the tag that getView sets on the box. selectedPaths stores
	    // it as a decimal string, such as row 4 as "4", which is the form getView checks.
	    int position = ((Integer)this.holder.checkBox.getTag()).intValue();
	    ListItem appItem = this.owner.owner.apps.get(position);
	    appItem.selected = checked;
	    if (checked)
	    {
	    	owner.owner.selectedApps.add(appItem);
	    	owner.owner.selectedPaths.add(""+position);
	    }
	    else
	    {
	    	owner.owner.selectedApps.remove(appItem);
	    	owner.owner.selectedPaths.remove(""+position);
	    }
	    owner.owner.updateButtons();
	  }
}
