/*
 * Sets the reused toast's text and shows it; relies on ToastCreator having run earlier on the same
 * handler.
 */
package com.alvinix.pim.update;

final class ToastTextSetter implements Runnable {
	final BaseUpdater owner;
	private final int res;

	ToastTextSetter(BaseUpdater owner, int res) {
		this.owner = owner;
		this.res = res;
	}

	@Override
	public final void run() {
		owner.toast.setText(res);
		owner.toast.show();
	}
}
