/*
 * Copies the clicked view's Boolean tag into the adapter's checkedStates slot: index 0 for the
 * first check box, 1 for the second.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

final class CheckedStateListener implements View.OnClickListener {
	public CheckedStateListener(DoubleTextInputPairAdapter doubletextinputpairadapter,
			int index) {
		owner = doubletextinputpairadapter;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		owner.checkedStates[index] = (Boolean) view.getTag();
	}

	private int index;
	final DoubleTextInputPairAdapter owner;
}
