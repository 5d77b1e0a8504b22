/*
 * Flips the lock state of the tapped app row and hands the item to AppLockActivity.lockApp.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvinix.pimsecure_lib.item.RunningAppItem;

final class AppLockItemClickListener implements OnItemClickListener {
	AppLockItemClickListener(final AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int pos, final long id) {
		// Clicks are ignored while a load runs or before the list exists, so a row is not toggled
		// while AppLoadTask is rebuilding the list.
		if (!this.activity.loading && this.activity.apps != null) {
			RunningAppItem item = (RunningAppItem) this.activity.apps.get(pos);
			boolean locked = !item.locked;
			item.locked = locked;

			try {
				this.activity.lockApp(item);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	final AppLockActivity activity;
}
