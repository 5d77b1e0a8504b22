/*
 * Carries out a confirmed delete on the white list. It removes, through a FilterDao, the code2 of
 * every entry in the owner's items list, then dismisses the dialog and reloads the view.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DeleteSelectedClickListener
    implements android.view.View.OnClickListener
{

    DeleteSelectedClickListener(WhiteListView whitelistview, BaseDialog basedialog)
    {
        dialogOwner = whitelistview;
        dialog = basedialog;
    }

    @Override
    public final void onClick(View view)
    {
        // All writes go between open and close. The dialog is dismissed and the list
        // reloaded only after close.
        FilterDao filterdao = new FilterDao(dialogOwner.uiActivity);
        filterdao.open();
        // Each entry in items is cast to CodedItem, so the list must hold only that type.
        for(int i = 0; i < dialogOwner.items.size(); i++)
            filterdao.deleteWhite(((CodedItem)dialogOwner.items.get(i)).code2);

        filterdao.close();
        dialog.dismiss();
        dialogOwner.fetchData();
        dialogOwner.onMessageRefresh3();
    }

    final WhiteListView dialogOwner;
    private final BaseDialog dialog;
}
