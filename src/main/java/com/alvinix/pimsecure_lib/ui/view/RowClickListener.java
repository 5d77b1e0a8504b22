/*
 * Forwards a row tap in ApkSelectView to toggleItem with the tapped position, the same path
 * SelectClickListener takes.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class RowClickListener implements AdapterView.OnItemClickListener {
	final ApkSelectView owner;

	RowClickListener(ApkSelectView view) {
		this.owner = view;
	}

	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.owner.toggleItem(position);
	}
}
