/*
 * Maps a clicked popup row back to its index through the view id ItemPopupMenu assigned, reports
 * it, redraws the highlight and closes the popup.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class PopupItemClickListener implements View.OnClickListener {
	final ItemPopupMenu owner;

	PopupItemClickListener(ItemPopupMenu popupMenu) {
		owner = popupMenu;
	}

	@Override
	public final void onClick(View v) {
		owner.selectedIndex = v.getId();
		
		if (owner.selectionListener != null) {
			owner.selectionListener.onItemSelected(owner.selectedIndex);
		}
		
		owner.rebuildItems();
		owner.dismiss();
	}
}
