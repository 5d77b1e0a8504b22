/*
 * Cached row views for AppListAdapter, stored as the row's tag.
 */
package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

    ImageView icon;
    TextView label;
    ImageView badge;
}
