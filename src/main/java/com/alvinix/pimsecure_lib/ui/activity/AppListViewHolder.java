/*
 * Caches the three child views of one app_lock_item row so AppListAdapter can rebind a recycled
 * row without looking its views up again.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class AppListViewHolder {
	private AppListViewHolder(final AppListAdapter adapter) {
		this.adapter = adapter;
	}

	AppListViewHolder(final AppListAdapter adapter, byte unused) {
		this(adapter);
	}

	ImageView iconView;
	ImageView checkView;
	TextView nameView;
	final AppListAdapter adapter;
}
