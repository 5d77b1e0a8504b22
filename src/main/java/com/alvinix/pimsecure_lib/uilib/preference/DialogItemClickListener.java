/*
 * Item-click listener for ListDialog: a tap runs the click listener of the item at that position,
 * then closes the dialog.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.TextItem;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;

    DialogItemClickListener(ListDialog $listDialog) {
        dialog = $listDialog;
    }

    /**
     * The item at that position must be a TextItem with a listener set, because the cast and the
     * onClick call assume both.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        ((TextItem) dialog.items.get(position)).clickListener.onClick(view);
        // Dismissing comes after the listener has run, so the listener still sees the dialog open.
        dialog.dismiss();
    }
}
