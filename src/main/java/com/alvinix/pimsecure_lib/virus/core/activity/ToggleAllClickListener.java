/*
 * Implements the select-all button: if every item is already selected it clears all of them,
 * otherwise it selects all, so 2 of 3 selected becomes 3 of 3. On an empty list areAllSelected is
 * true and the loop does nothing. The buttons and list are refreshed afterwards.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.virus.model.AppListItem;

final class ToggleAllClickListener implements android.view.View.OnClickListener {

	final VirusTrustedListActivity activity;

	ToggleAllClickListener(VirusTrustedListActivity virustrustedlistactivity) {
		activity = virustrustedlistactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.areAllSelected()) {
			for (int i = 0; i < activity.trustedItems.size(); i++)
				activity.trustedItems.get(i).selected = false;

		} else {
			for (int j = 0; j < activity.trustedItems.size(); j++)
				activity.trustedItems.get(j).selected = true;

		}
		activity.updateButtons();
		activity.trustedAdapter.notifyDataSetChanged();
	}
}
