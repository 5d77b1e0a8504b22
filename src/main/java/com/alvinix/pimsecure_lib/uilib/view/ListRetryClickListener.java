/*
 * Sends every click on the retry area to the owning BaseListView's onRetry.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;

final class ListRetryClickListener implements View.OnClickListener {
	final BaseListView owner;

	ListRetryClickListener(BaseListView baseListView) {
		owner = baseListView;
	}

	@Override
	public final void onClick(View v) {
		owner.onRetry();
	}
}
