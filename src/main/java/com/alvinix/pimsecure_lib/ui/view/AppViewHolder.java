/*
 * Caches the five child views of one app row, so AppListAdapter can rebind a recycled row without
 * repeating the findViewById lookups. The byte constructor only forwards to the private one.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class AppViewHolder
{

    private AppViewHolder(AppListView applistview)
    {
        owner = applistview;
    }

    AppViewHolder(AppListView applistview, byte byte0)
    {
        this(applistview);
    }

    ImageView iconView;
    TextView nameView;
    TextView versionView;
    TextView statusView;
    CheckBoxView checkBox;
    final AppListView owner;
}
