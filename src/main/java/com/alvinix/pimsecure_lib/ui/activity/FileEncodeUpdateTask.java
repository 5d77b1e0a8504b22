/*
 * Calls SecurityFileEncodeActivity.encryptSelectedFiles with the owning listener's activity state:
 * context, list adapter, encrypt task, current files and selection map.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class FileEncodeUpdateTask implements Runnable {
	final SecurityFileEncodeClickListener owner;
	FileEncodeUpdateTask(SecurityFileEncodeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		SecurityFileEncodeActivity.encryptSelectedFiles(owner.activity.context, owner.activity.fileAdapter, owner.activity.encryptTask, owner.activity.currentFiles, owner.activity.selectedMap);
	}
}
