/*
 * Tapping a blacklist row opens its edit dialog. The tapped position indexes host.items, the item
 * there is cast to CodedItem, and its code2 is passed as the entry id to
 * BlackListView.access$1100.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.CodedItem;

final class BlackListItemClickListener implements AdapterView.OnItemClickListener {
   final BlackListView host;

   BlackListItemClickListener(BlackListView owner) {
      this.host = owner;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      int entryId = ((CodedItem)this.host.items.get(position)).code2;
      BlackListView.access$1100(this.host, entryId);
   }
}
