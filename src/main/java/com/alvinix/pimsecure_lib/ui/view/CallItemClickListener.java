/*
 * Toggles the enabled flag of the clicked call row, clears it on all other rows, refreshes the
 * list, then scrolls to the row.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.item.LabeledItem;

final class CallItemClickListener implements AdapterView.OnItemClickListener
{
	final CallBlockView owner;

	CallItemClickListener(CallBlockView callBlockView)
	{
		owner = callBlockView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		for (int i = 0; i < owner.items.size(); i++)
		{
			LabeledItem item = (LabeledItem) owner.items.get(i);
			// Clicking an enabled row turns it off; clicking any other row turns it on and all
			// others off, e.g. with row 3 on, clicking row 5 leaves only row 5 on.
			item.enabled = i == position && !item.enabled;
		}
		owner.getPinnedAdapter().notifyDataSetChanged();
		// Scrolling is posted, so it runs after the current click handling returns.
		owner.handler.post(new CallScrollRunnable(this, position));
	}
}
