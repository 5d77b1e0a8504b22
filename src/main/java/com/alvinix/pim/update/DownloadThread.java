/*
 * Downloads a list of URLs in order on a background thread, saving each into the updater's files
 * directory under the local name at the same index. Progress reaches the dialog only through tasks
 * posted to the downloader's handler. The static UpdateDownloader.downloading flag is the stop
 * signal: run sets it, and cancel, dismiss or the cancel button clear it, which ends both the byte
 * loop and the file loop. Each completed file goes to updater.onFileDownloaded, and a failure
 * shows the updater's error dialog.
 */
package com.alvinix.pim.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.URLUtil;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.uilib.view.DownloadProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread implements
		android.content.DialogInterface.OnCancelListener,
		android.content.DialogInterface.OnDismissListener,
		View.OnClickListener {
	/**
	 * Read at run time by ProgressCompleteTask; set by setDialog before start.
	 */
	protected DownloadProgressDialog dialog;
	private String[] urls;
	private String[] localNames;
	private BaseUpdater updater;
	private boolean showProgress;

	final UpdateDownloader owner;

	public DownloadThread(UpdateDownloader owner, String[] strings,
			BaseUpdater updater, String[] keys, boolean showProgress, DownloadProgressDialog progressDialog) {
		super();
		this.owner = owner;
		this.urls = strings;
		this.updater = updater;
		this.localNames = keys;
		this.showProgress = showProgress;
		this.dialog = progressDialog;
	}

	@Override
	public final void run() {
		try {
			// Static and shared by all downloads, so a cancel from any progress dialog stops this
			// loop too.
			UpdateDownloader.downloading = true;

			// localNames must be at least as long as urls, since both are read by index.
			for (int i = 0; i < this.urls.length && UpdateDownloader.downloading; i++) {
				String url = this.urls[i];
				String key = this.localNames[i];
				AppLogger.debug("ComodoDownloader", url + "," + key + "," + this.showProgress
						+ UpdateDownloader.downloading);

				this.doDownloadTheFile(url, key);
			}

			// These are posted even after a cancel: the bar is set to 100, then the dialog is
			// closed.
			if (owner.handler != null && dialog != null){
				owner.handler.post(new ProgressCompleteTask(this));
			}

			if (owner.handler != null && owner.context instanceof Activity) {
				owner.handler.post(new CancelProgressTask(owner));
			}

		} catch (Exception ex) {
			if (owner.handler != null && owner.context instanceof Activity) {
				owner.handler.post(new CancelProgressTask(owner));
			}
			ex.printStackTrace();
		}
	}

	private void doDownloadTheFile(final String url, final String file)
			throws RuntimeException, IOException {
		
		FileOutputStream fos = null;
		AppLogger.debug("ComodoDownloader", "doDownloadTheFile():getDataSource()");

		// A non-network URL is only logged; no error dialog and no callback follow.
		if (!URLUtil.isNetworkUrl(url)) {
			AppLogger.debug("ComodoDownloader",
					"getDataSource() It's a wrong URL!");
		} else {
			final HttpURLConnection urlConnection = (HttpURLConnection) new URL(
					UpdateHost.resolve(url)).openConnection();
			InputStream is = null;
			try {
				urlConnection.setConnectTimeout(20000);
				urlConnection.setReadTimeout(20000);
				urlConnection.connect();

				is = urlConnection.getInputStream();
				// bytes per one percent of the content length
				float totleSize = urlConnection.getContentLength() / 100;

				// Bytes since the last progress step. Example: a content length of 204800 gives
				// 2048, so there is one increment per two full 1 KB reads; an unknown length of -1
				// gives 0, and every read posts one.
				int downLoadFileSize = 0;

				if (is == null) {
					throw new RuntimeException("stream is null");
				}

				// Creates the files directory if needed before the output file is opened.
				File data = new File(updater.getFilesDirPath());
				if (!data.exists()) {
					data.mkdirs();
				}

				File file2 = new File(updater.getFilesDirPath() + file);
				fos = new FileOutputStream(file2);
				boolean success = ensureFileCreated(file2);
				while (!success) {
					ensureFileCreated(file2);
				}
				byte buf[] = new byte[1024];

				// Stops at end of stream or when downloading is cleared; a cleared flag leaves a
				// partial file.
				do {
					int numread = is.read(buf);

					if (numread <= 0) {
						break;
					}
					downLoadFileSize = downLoadFileSize + numread;
					fos.write(buf, 0, numread);

					AppLogger.verbose("ComodoDownloader", "" + downLoadFileSize);
					// The dialog is read once per chunk, so the posted task targets the same
					// dialog that was checked for null.
					DownloadProgressDialog currentDialog = dialog;
					boolean dialogUpdated = false;
					if (owner.handler != null && currentDialog != null && downLoadFileSize >= totleSize) {
						owner.handler.post(new ProgressUpdateTask(this, currentDialog));
						dialogUpdated = true;
					}
					if (dialogUpdated) {
						downLoadFileSize = 0;
					}
				} while (UpdateDownloader.downloading);

				AppLogger.debug("ComodoDownloader", "Exiting Download Thread...");

				// Only a download that was not cancelled reaches the updater callback.
				if (UpdateDownloader.downloading) {
				  updater.onFileDownloaded(file2);
				}
			} catch (Exception e) {
				// Any failure here, including one thrown by onFileDownloaded, shows the error
				// dialog, and the next URL is still tried.
				updater.showErrorDialog();
				e.printStackTrace();
			} finally {
				// A close failure propagates to run, which then skips the remaining URLs.
				if(is != null){
					is.close();
				}
				if(fos != null){
					fos.flush();
					fos.close();
				}
			}
		}
	}

	/**
	 * True if the file exists or could be created by opening and syncing a stream; errors are
	 * logged and give false.
	 */
	private static boolean ensureFileCreated(File file) {
		boolean ret = file.exists();
		if (!ret) {
			try {
				FileOutputStream fos = new FileOutputStream(file);
				fos.getFD().sync();
				ret = file.exists();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (SyncFailedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * All three listeners clear the shared flag; only the click also posts CancelProgressTask to
	 * close the dialog.
	 */
	@Override
	public final void onCancel(DialogInterface arg0) {
		UpdateDownloader.downloading = false;
	}

	@Override
	public final void onClick(View arg0) {
		UpdateDownloader.downloading = false;
		if (owner.handler != null && owner.context instanceof Activity) {
			owner.handler.post(new CancelProgressTask(owner));
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		UpdateDownloader.downloading = false;
	}

	/**
	 * Called by downloadAndShow before start, so progress goes to the dialog it just created.
	 */
	public final void setDialog(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}
}
