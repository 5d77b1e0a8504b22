/*
 * Toggles the enabled flag of one app row and keeps its second checkbox showing the inverse of
 * that flag, as getView does. It then refreshes the traffic stats with the whole items list.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.traffic.TrafficStats2;
import com.alvinix.pimsecure_lib.item.AppDetailItem;
import com.alvinix.pimsecure_lib.item.DualCheckHolder;

final class RuleToggleTwoListener implements View.OnClickListener {
	private DualCheckHolder holder;
	final RuleListAdapter2 owner;
	private AppDetailItem item;
	
	public RuleToggleTwoListener(RuleListAdapter2 outter, DualCheckHolder mHolder, AppDetailItem mItem) {
		this.owner = outter;
		this.holder = mHolder;
		this.item = mItem;
	}

	@Override
	public final void onClick(View v) {
		item.enabled = !item.enabled;
		holder.secondCheck.setChecked(!item.enabled);
		
		TrafficStats2.refresh(this.owner.context, this.owner.items);
	}
}
