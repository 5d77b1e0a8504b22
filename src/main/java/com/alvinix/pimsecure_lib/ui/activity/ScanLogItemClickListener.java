/*
 * Toggles the tapped scan log entry open or closed, collapses all the others, refreshes the list
 * and then scrolls to the tapped row.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvinix.pimsecure_lib.item.StatItem;

final class ScanLogItemClickListener implements OnItemClickListener {
	ScanLogItemClickListener(final AntiVirusScanLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int pos, final long id) {
		this.activity.scanLogs.get(pos);
		// Expand only the clicked item, toggling it; collapse all others
		for (int i = 0; i < this.activity.scanLogs.size(); ++i) {
			StatItem item = this.activity.scanLogs.get(i);
			item.active = i == pos ? !item.active : false;
		}

		this.activity.adapter.notifyDataSetChanged();

		// The scroll is posted rather than run now, so it follows the refresh queued by
		// notifyDataSetChanged.
		activity.handler.post(new ScrollToPositionRunnable(this, pos));
		return;
	}

	final AntiVirusScanLogActivity activity;
}
