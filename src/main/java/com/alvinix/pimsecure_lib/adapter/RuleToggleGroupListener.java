/*
 * Handles the two checkboxes on a group header row. A click sets one flag on every child row of
 * that group to a single shared value, then redraws the list and refreshes the traffic stats with
 * the changed items.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.traffic.TrafficStats2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppDetailItem;
import com.alvinix.pimsecure_lib.item.DualCheckHolder;

final class RuleToggleGroupListener implements View.OnClickListener {
	private DualCheckHolder holder;
	final RuleListAdapter2 owner;
	private AppDetailItem item;
	
	public RuleToggleGroupListener(RuleListAdapter2 outter, DualCheckHolder mHolder, AppDetailItem mItem) {
		this.owner = outter;
		this.holder = mHolder;
		this.item = mItem;
	}

	@Override
	public final void onClick(View v) {
		// rows of kind + 2 belong to this header
		boolean system = isAllowed(item.kind + 2, true);
		// Both results are computed before the loop writes anything, so the decision reflects the
		// state before the click. If any child has the flag set, all children get false and their
		// boxes become checked; if none do, all get true and their boxes become unchecked.
		boolean enabled = isAllowed(item.kind + 2, false);
		
		for (int idx = 0; idx < this.owner.items.size(); idx++) {
			AppDetailItem itemc = (AppDetailItem) this.owner.items.get(idx);
			if (itemc.kind == item.kind + 2) {
				if (v.getId() == R.id.group_check_first) {
					itemc.system = system;
				} else if (v.getId() == R.id.group_check_second) {
					itemc.enabled = enabled;
				}
			}
		}

		this.owner.notifyDataSetChanged();
		
		TrafficStats2.refresh(this.owner.context, this.owner.items);
	}
	
	// true when no row of the given kind has the flag set
	private boolean isAllowed(int kind, boolean system) {
		for (int idx = 0; idx < this.owner.items.size(); idx++) {
			AppDetailItem item = (AppDetailItem) this.owner.items.get(idx);
			if (item.kind == kind) {
				if (system && item.system) {
					return false;
				}
				
				if (!system && item.enabled) {
					return false;
				}
			}
		}
		
		return true;
	}
}
