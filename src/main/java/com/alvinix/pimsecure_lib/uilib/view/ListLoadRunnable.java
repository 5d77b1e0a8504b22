/*
 * Calls the owner's fetchData and then sendRefreshMessage2 while locked on itself; each view owns
 * one instance, so overlapping loads run in turn.
 */
package com.alvinix.pimsecure_lib.uilib.view;

final class ListLoadRunnable implements Runnable {
	final BaseListView owner;

	ListLoadRunnable(BaseListView baseListView) {
		owner = baseListView;
	}

	@Override
	public final void run() {
		synchronized (this) {
			BaseListView baseListView = owner;
			baseListView.fetchData();
			owner.refreshHandler.sendRefreshMessage2();
		}
	}
}
