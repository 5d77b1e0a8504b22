/*
 * Subclasses BaseUpdater, passing false to its constructor, and makes each of its three hooks
 * inert: downloaded files are ignored, no error dialog appears, and the temp suffix is empty.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.content.Context;
import android.os.Handler;

import com.alvinix.pim.update.BaseUpdater;

import java.io.File;

final class NullScanTask extends BaseUpdater{
	
	NullScanTask(Context context,Handler handler){
		super(context, handler, false);
	}

	@Override
	protected final void onFileDownloaded(File downloadedFile) {
		// No action.
	}
	
	@Override
	public final void showErrorDialog() {
		// No dialog is shown.
	}

	@Override
	protected final String getTempSuffix() {
		return "";
	}
}
