/*
 * A click listener whose onClick takes no action. It only stores the adapter and an index given at
 * construction.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	private int index;
	final RuleListAdapter owner;
	
	public NoOpClickListener(RuleListAdapter outter, int idx) {
		this.owner = outter;
		this.index = idx;
	}

	@Override
	public final void onClick(View v) {
	}
}
