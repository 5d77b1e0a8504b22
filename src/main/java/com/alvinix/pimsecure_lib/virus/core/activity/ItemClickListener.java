/*
 * Toggles the selection of the tapped trusted-list row, then updates the button states before
 * asking the adapter to redraw.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.virus.model.AppListItem;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final VirusTrustedListActivity activity;

	ItemClickListener(
			VirusTrustedListActivity virustrustedlistactivity) {
		activity = virustrustedlistactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// The click position is used directly as an index into trustedItems, so list rows and
		// items must stay in the same order.
		activity.trustedItems.get(i).selected = !activity.trustedItems
				.get(i).selected;
		activity.updateButtons();
		activity.trustedAdapter.notifyDataSetChanged();
	}
}
