/*
 * Update action: maps each URL to its tmp_ local name with getTempSuffixed, as
 * BaseUpdater.downloadFiles does without a handler. It then starts the download with progress
 * shown and closes the confirmation dialog.
 */
package com.alvinix.pim.update;

import android.view.View;

import com.alvinix.pimsecure_lib.R;

final class UpdateConfirmListener implements View.OnClickListener {
	final UpdateConfirmDialog owner;
	private final String[] names;

	UpdateConfirmListener(UpdateConfirmDialog owner, String[] names) {
		this.owner = owner;
		this.names = names;
	}

	@Override
	public final void onClick(View v) {
	  	String[] tempNames = new String[names.length];
	  	for (int j=0; j<names.length; j++) {
	  		tempNames[j] = BaseUpdater.getTempSuffixed(owner.owner, names[j]);
	  	}
		owner.owner.downloader.downloadAndShow(owner.owner, names,
				tempNames,
				R.string.downloadTitle, true);
		owner.owner.dialog.dismiss();
	}
}
