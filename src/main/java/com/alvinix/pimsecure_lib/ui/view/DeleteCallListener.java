/*
 * Removes the long-pressed call record from the private call log, then reloads the list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.DatedItem;
import com.alvinix.pimsecure_lib.item.DurationItem;

final class DeleteCallListener implements View.OnClickListener
{
	final PrivateCallView owner;

	private final int dataType;

	private final int group;

	DeleteCallListener(PrivateCallView owner, int dataType, int group)
	{
		this.owner = owner;
		this.dataType = dataType;
		this.group = group;
	}

	@Override
	public final void onClick(View v)
	{
		// A child position of -1 marks a group row, so the whole group is removed by its item's
		// path; otherwise only the child record is removed, by its order.
		if (group != -1)
		{
			DurationItem item = (DurationItem) this.owner.groups.get(dataType).get(group);
			owner.callManager.deleteCallLogByMid(item.order);
		} else
		{
			DatedItem item = (DatedItem) owner.items.get(dataType);
			owner.callManager.deleteCallLogByNumber(item.path);
		}
		owner.startLoading();
	}
}
