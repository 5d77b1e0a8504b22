/*
 * Caches one app row's name, version and icon views; the holder is tagged on the row so recycled
 * views skip findViewById.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
    AppViewHolder(AppListAdapter listadapter) {
	owner = listadapter;
    }

    TextView nameView;
    final AppListAdapter owner;
    TextView sizeView;
    ImageView iconView;
}
