/*
 * Background job that rebuilds AppLockActivity's app list. It has appInfoManager fill filteredApps
 * and visibleApps against the protected packages, then builds one list with every filteredApps
 * entry first and marked locked, followed by every visibleApps entry marked unlocked. The finished
 * list is swapped in on the UI thread, where the dismiss runnable refreshes the view.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import java.util.ArrayList;
import java.util.Iterator;

import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;

final class AppLoadTask implements Runnable {
	AppLoadTask(final AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The progress dialog is shown only when there are no rows yet, so refreshes of a filled
		// list stay silent.
		if (this.activity.apps == null || this.activity.apps.size() == 0) {
			this.activity.runOnUiThread(new ShowProgressRunnable2(this));
		}

		final ArrayList<ListItem> loaded = new ArrayList<ListItem>();
		// The static lock serialises loads across all instances, since each one rewrites the
		// activity's filteredApps and visibleApps lists.
		synchronized (LOAD_LOCK) {
			this.activity.appInfoManager
					.getUserActivities(
							this.activity.visibleApps,
							this.activity.filteredApps,
							this.activity.lockManager
									.getProtectedPackages());
			// Locked apps first, then the remaining ones
			Iterator<ListItem> iterator = this.activity.filteredApps
					.iterator();
			while (true) {
				ListItem item;
				if (!iterator.hasNext()) {
					// When the first loop ends, the iterator is switched to visibleApps, and the
					// second loop marks those entries unlocked.
					iterator = this.activity.visibleApps
							.iterator();
					break;
				}
				item = iterator.next();
				((RunningAppItem) item).locked = true;
				
				loaded.add(item);
			}

			while (iterator.hasNext()) {
				ListItem item = iterator.next();
				((RunningAppItem) item).locked = false;
				loaded.add(item);
			}
		}

		// The apps list is replaced on the UI thread because the adapter reads it there.
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.apps.clear();
				activity.apps.addAll(loaded);
				new DismissProgressRunnable2(AppLoadTask.this).run();
			}
		});
	}

	private static final Object LOAD_LOCK = new Object();

	final AppLockActivity activity;
}
