/*
 * Row click handler for SmsBlockView. It toggles expansion of the clicked row and collapses every
 * other row, marks the clicked item read in memory and in the database if it was unread, redraws
 * the list and posts a smooth scroll to the row.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.RuleItem;

final class SmsItemClickListener implements AdapterView.OnItemClickListener {
	final SmsBlockView owner;

	SmsItemClickListener(SmsBlockView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for (int i = 0; i < owner.items.size(); i++) {
			RuleItem ri = (RuleItem) owner.items.get(i);
			if (i != position) {
				ri.expanded = false;
				continue;
			}
			ri.expanded = !ri.expanded;
			// Only an unread item opens a FilterDao, so clicking an already read row does no
			// database work.
			if (ri.isRead == 0) {
				ri.isRead = 1;
				FilterDao dao = new FilterDao(owner.activity11);
				dao.open();
				dao.markSmsRead(ri.id);
				dao.close();
			}
		}
		owner.getPinnedAdapter().notifyDataSetChanged();
		// Queued behind the notify on the owner's handler so the scroll runs later on that
		// handler's thread.
		owner.refreshHandler3.post(new ScrollToPositionTask(this,
				position));
	}
}
