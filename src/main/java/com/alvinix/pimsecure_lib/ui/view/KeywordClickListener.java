/*
 * Turns a tap on a keyword row into an edit: it takes the item at the tapped position in
 * owner.items, reads its id from code3 and opens the edit dialog for that id.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.SimpleItem;

final class KeywordClickListener implements android.widget.AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        int j = ((SimpleItem) owner.items.get(i)).code3;
        KeywordListView.showEditDialog(owner, j);
    }

    final KeywordListView owner;

    KeywordClickListener(KeywordListView owner) {
        this.owner = owner;
    }
}
