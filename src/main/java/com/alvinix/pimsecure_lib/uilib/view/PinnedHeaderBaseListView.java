/*
 * Extends BaseListView's onRefresh to pin a section header when shouldPinHeader is true, and uses
 * the adapter as the list's scroll listener.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

public abstract class PinnedHeaderBaseListView extends BaseListView {

	public PinnedHeaderBaseListView(BaseUIActivity activity) {
		super(activity);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// listView is declared as a PinnedHeaderListView, so this instanceof test only rejects
		// null.
		if (listView instanceof PinnedHeaderListView && shouldPinHeader()) {
			View header = inflater.inflate(R.layout.pinned_header, listView,
					false);
			listView.setPinnedHeaderView(header);
			// The cast throws ClassCastException unless createAdapter returned a
			// PinnedHeaderBaseAdapter.
			listView.setOnScrollListener((PinnedHeaderBaseAdapter) adapter);
		}
	}

	public abstract boolean shouldPinHeader();
}
