package com.alvinix.pim.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaUtils {
	/** Asks the media scanner to add a file that came back to storage. */
	public static void scanFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
