package com.alvinix.pimsecure_lib.ui.view;

public abstract interface PopupSelectionListener {

	/**
	 * index is the row's position in the list passed to setItems, not PopupMenuItem.id.
	 */
	void onItemSelected(int index);
	
}
