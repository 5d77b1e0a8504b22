/*
 * Passes each popup selection index unchanged to AppListView.setFilterType.
 */
package com.alvinix.pimsecure_lib.ui.view;

final class ProgressCallbackAdapter
    implements PopupSelectionListener
{

    ProgressCallbackAdapter(AppListView applistview)
    {
        owner = applistview;
    }

    @Override
    public final void onItemSelected(int i)
    {
        owner.setFilterType(i);
    }

    final AppListView owner;
}
