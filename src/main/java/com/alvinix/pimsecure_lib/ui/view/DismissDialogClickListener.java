/*
 * OK handler for the alert that ShowMessageRunnable3 builds. It dismisses the dialog AppListView
 * holds in selectedIds at click time.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class DismissDialogClickListener
    implements android.view.View.OnClickListener
{

    DismissDialogClickListener(ShowMessageRunnable3 showmessagerunnable3)
    {
        owner = showmessagerunnable3;
    }

    @Override
    public final void onClick(View view)
    {
        owner.owner.selectedIds.dismiss();
    }

    final ShowMessageRunnable3 owner;
}
