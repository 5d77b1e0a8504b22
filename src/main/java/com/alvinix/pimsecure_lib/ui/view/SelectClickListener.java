/*
 * Toggles the item at the position stored in the clicked view's tag. The view must carry an
 * Integer tag, or the cast or the unboxing throws.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {
	final ApkSelectView owner;

	SelectClickListener(ApkSelectView view) {
		this.owner = view;
	}

	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		this.owner.toggleItem(index);
	}
}
