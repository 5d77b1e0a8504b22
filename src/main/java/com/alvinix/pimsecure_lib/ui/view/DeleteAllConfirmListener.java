/*
 * Confirm handler for the delete-all dialog: deletes each keyword currently loaded in the owning
 * list, then closes the dialog and reloads the list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.SimpleItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DeleteAllConfirmListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        FilterDao filterdao = new FilterDao(owner.uiActivity);
        filterdao.open();
        // Deletes by the id in each item's code3, so only keywords held in owner.items are
        // removed; an empty list deletes nothing but still reloads.
        for (int i = 0; i < owner.items.size(); i++) {
            filterdao.deleteKeyword(((SimpleItem) owner.items.get(i)).code3);
        }

        filterdao.close();
        dialog.dismiss();
        owner.fetchData();
        owner.onMessageRefresh();
    }

    final KeywordListView owner;
    private final BaseDialog dialog;

	DeleteAllConfirmListener(KeywordListView owner, BaseDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
}
