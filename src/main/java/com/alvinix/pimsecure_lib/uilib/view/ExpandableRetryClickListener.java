/*
 * Hands every click on the retry area to the owning BaseExpandableListView's onRetry.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;

final class ExpandableRetryClickListener implements View.OnClickListener {
	final BaseExpandableListView owner;

	ExpandableRetryClickListener(BaseExpandableListView baseExpandableListView) {
		owner = baseExpandableListView;
	}

	@Override
	public final void onClick(View v) {
		owner.onRetry();
	}
}
