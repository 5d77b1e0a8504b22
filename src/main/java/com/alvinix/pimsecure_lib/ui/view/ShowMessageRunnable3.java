/*
 * Runs on the UI side to show a titled alert with an OK button for AppListView. An alert that is
 * still showing is dismissed first, and the new dialog is stored in selectedIds, where
 * DismissDialogClickListener finds it to close it.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ShowMessageRunnable3
    implements Runnable
{

    ShowMessageRunnable3(AppListView applistview, String s, String s1)
    {
        owner = applistview;
        title = s;
        message = s1;
    }

    @Override
    public final void run()
    {
        if(owner.selectedIds != null && owner.selectedIds.isShowing())
            owner.selectedIds.dismiss();
        owner.selectedIds = new BaseDialog(owner.activity2);
        owner.selectedIds.setTitle(title);
        owner.selectedIds.setMessage(message);
        owner.selectedIds.setPositiveButton(R.string.ok, new DismissDialogClickListener(this), 31);
        owner.selectedIds.show();
    }

    final AppListView owner;
    private final String title;
    private final String message;
}
