/*
 * Cached views of one CheckableListAdapter row, stored in the row's tag for reuse.
 */
package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class CheckableItemHolder {

    CheckBoxView checkBox;
    ImageView icon;
    TextView title;
    TextView summary;
}
