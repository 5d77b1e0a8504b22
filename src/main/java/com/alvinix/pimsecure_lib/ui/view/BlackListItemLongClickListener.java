/*
 * A long press on a blacklist row opens an action menu. It takes the CodedItem at that position in
 * host.items and shows a ListDialog titled from blacklist_options, listing the
 * blacklist_item_actions array. It gives the item and the dialog to BlackListMenuClickListener,
 * which carries out the chosen action and closes the dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class BlackListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final BlackListView host;
	
	BlackListItemLongClickListener(BlackListView owner) {
		this.host = owner;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View v,int position, long id) {
		CodedItem item = (CodedItem)this.host.items.get(position);
		ListDialog dialog = new ListDialog(this.host.hostActivity);
		dialog.setTitle(this.host.hostActivity.getString(R.string.blacklist_options));
		dialog.setItemsRes(R.array.blacklist_item_actions);
		dialog.setItemClickListener(new BlackListMenuClickListener(this,item,dialog));
		dialog.show();
		// Returning true consumes the long press, so the plain row click (edit) does not also
		// fire.
		return true;
	}
}
