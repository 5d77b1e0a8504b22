/*
 * Creates the shared empty short toast on the handler's thread, where ToastTextSetter later reuses
 * it.
 */
package com.alvinix.pim.update;

import android.widget.Toast;

final class ToastCreator implements Runnable {
	final BaseUpdater owner;
	ToastCreator(BaseUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.toast = Toast.makeText(owner.context, "", Toast.LENGTH_SHORT);
	}
}
