/*
 * Starts DownloadThreads for updaters and keeps one progress dialog per downloader, replacing it
 * on each call that shows progress. The downloading flag is static, so one cancel stops whatever
 * download is running in any downloader. copyFile is a standalone helper for copying local files.
 */
package com.alvinix.pim.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.uilib.view.DownloadProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class UpdateDownloader {
	protected Context context;
	protected Handler handler;
	
	/**
	 * Set by DownloadThread.run and cleared by its cancel, dismiss and click listeners; polled
	 * between chunks and between files.
	 */
	protected static boolean downloading;
	protected DownloadProgressDialog progressDialog;

	public UpdateDownloader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Copies in 1444-byte chunks and closes both streams even on error; any exception is logged
	 * and gives false.
	 */
	public static boolean copyFile(String srcPath, String dstPath) {
        AppLogger.debug("ComodoDownloader", "from "+srcPath + " copy to: "+ dstPath);
        boolean flag = false;
        try
        {
            File isFileExist = new File(srcPath);
            if (isFileExist.exists())
            {
                InputStream input = new FileInputStream(srcPath);
                try
                {
                    FileOutputStream output = new FileOutputStream(dstPath);
                    try
                    {
                        byte[] buffer = new byte[1444];
                        while (true)
                        {
                            int i = input.read(buffer);
                            if (i == -1)
                                break;
                            output.write(buffer, 0, i);
                        }
                        output.flush();
                    } finally {
                        output.close();
                    }
                } finally {
                    input.close();
                }
            }
            flag = true;
        } catch (Exception ex) {
            AppLogger.error("ComodoDownloader", ex.getMessage());
        }

        return flag;
    }

	/**
	 * strings are the URLs and keys the local names, paired by index. A new progress dialog is
	 * created only when progress is wanted, a handler exists and context is an Activity. Otherwise
	 * the thread gets whatever dialog this downloader already holds, which may be null, and then
	 * no progress tasks are posted.
	 */
	public final void downloadAndShow(final BaseUpdater owner, final String[] strings, final String[] keys,
			int strId, boolean showProgress) {
		AppLogger.debug("ComodoDownloader", "downloadTheFile from "
				+ strings + " to " + owner.getFilesDirPath() + keys);
		final Thread downloadThread = new DownloadThread(this, strings, owner, keys, showProgress, progressDialog);
		if (showProgress && handler != null) {
			if (context instanceof Activity) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = new DownloadProgressDialog(context);

				handler.post(new ShowProgressDialog(this,
						strId, downloadThread));
			}
		}
		((DownloadThread) downloadThread).setDialog(progressDialog);
		downloadThread.start();
	}
}
