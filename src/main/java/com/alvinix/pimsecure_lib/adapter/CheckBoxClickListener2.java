/*
 * Copies a CheckBox's checked state into the RuleItem given at construction on each click. The
 * clicked view must be a CheckBox, or the cast throws.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.alvinix.pimsecure_lib.item.RuleItem;

final class CheckBoxClickListener2 implements View.OnClickListener {
	private final RuleItem preference;
	final RuleListAdapter owner;
	
	CheckBoxClickListener2(RuleListAdapter outter, RuleItem preference) {
		this.owner = outter;
		this.preference = preference;
	}

	@Override
	public final void onClick(View v) {
		preference.checked = ((CheckBox)v).isChecked();
	}
}
