/*
 * Runs one step of an update check and links to other updaters through next. checkForUpdate checks
 * connectivity first. It then either downloads the version file through UpdateDownloader or, when
 * a previous updater already handed in a VersionInfo, asks needsDownload and stores the answer in
 * ready. parseVersionFile fills a fresh VersionInfo from that file, and passVersionInfo gives it
 * to the next updater and starts that updater's check, so only the head of the chain fetches the
 * version file. All UI work is posted to handler as small Runnable classes; with a null handler no
 * dialog or toast appears and downloadFiles starts at once without asking.
 */
package com.alvinix.pim.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.util.FileHelper;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BaseUpdater {
	/**
	 * Local name of the downloaded version file; DownloadThread writes it as getFilesDirPath()
	 * plus this name.
	 */
	protected final String versionKey = "VERSION";
	/**
	 * Set by checkForUpdate from needsDownload or by markReady; it only gates showToast.
	 */
	private boolean ready = false;
	private boolean pending = false;

	protected Context context;
	protected Handler handler;

	protected UpdateDownloader downloader;
	protected VersionInfo info;
	/**
	 * Created on the handler's thread by ToastCreator, which the constructor posts, and reused by
	 * every ToastTextSetter.
	 */
	Toast toast;

    /**
     * Returns true only when an active network exists and reports connected; any exception gives
     * false instead of propagating.
     */
    public static boolean isNetworkAvailable2(Context context) {
	    try {
	        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        } catch (Exception e) {
		    e.printStackTrace();
            return false;
        }
    }
	
	/**
	 * Updater that receives info and is checked after this one; null marks the end of the chain.
	 */
	protected BaseUpdater next = null;
	protected boolean showUi;
	protected BaseDialog dialog;

	public BaseUpdater(Context context, Handler handler, boolean showUi) {
		downloader = new UpdateDownloader(context, handler);
		this.context = context;
        this.handler = handler;
		this.showUi = showUi;
		// Posting ToastCreator here queues it ahead of any later ToastTextSetter on the same
		// handler, so the toast exists before its text is set.
		if (this.handler != null)
			handler.post(new ToastCreator(this));
	}

    public final boolean checkForUpdate() {
		AppLogger.verbose("BaseUpdater", "check()->isNetworkAvailable()");
        // The offline check stops the flow only when showUi is true; without UI the download is
        // attempted anyway.
        if (!isNetworkAvailable2(downloader.context) && showUi) {
            if (handler != null)
            	handler.post(new NetworkErrorDialog(this));
            return false; // fail!
        }
		
		// A null info means this updater heads the chain; a later link gets info through
		// passVersionInfo before its check runs.
		if (info == null) {
			AppLogger.debug("BaseUpdater", "downloadVersionFile()");
			String[] url = new String[] {
				"https://downloads.example/updates/android/version.txt"
			};

			String[] keys = new String[] { versionKey };

			// Runs on a DownloadThread; the file is saved as the files dir plus VERSION and handed
			// back through onFileDownloaded.
			downloader.downloadAndShow(this, url, keys, R.string.versionCheckTitle,
					showUi);
		} else {
			ready = needsDownload();
		}
        // True means the check was started or evaluated, not that an update exists.
        return true;
	}
	
	/**
	 * Default reports nothing to fetch; subclasses may override it.
	 */
	protected boolean needsDownload() { return false; }
	
	protected abstract void onFileDownloaded(File file);
	protected abstract String getTempSuffix();
	
	public final String getFilesDirPath() {
    	return context.getFilesDir().getAbsolutePath() + "/";
	}

	public void showErrorDialog() {
		if (handler!=null && showUi)
			handler.post(new ErrorDialog(this));
	}

	/**
	 * Each line is trimmed and split on '=', and the first part picks the field; unknown keys and
	 * empty lines are ignored. Example: app=57 sets versionCode to 57, and an app_msg value
	 * containing a literal \n becomes two lines. A value with a further '=' keeps only the text
	 * before it.
	 */
	protected final void parseVersionFile(File f) {
		FileInputStream fis = null;
		BufferedReader br = null;
		try {
			fis = new FileInputStream(f);
			br = new BufferedReader(new InputStreamReader(fis));		    
			String line;
		    // A fresh object replaces any earlier info, so keys missing from the file keep the
		    // VersionInfo defaults.
		    info = new VersionInfo(this);
		    while ((line = br.readLine()) != null) {
		        line = line.trim();
		        String[] parts = line.split("=");
		        if (parts[0].equals("app")) {
		        	info.versionCode = Integer.parseInt(parts[1]);
		        } else if (parts[0].equals("app_msg")) {
		        	info.appMessage = parts[1];
		        	info.appMessage = info.appMessage.replace("\\n", "\n");
		        } else if (parts[0].equals("app_md5")) {
		        	info.appMd5 = parts[1];
		        } else if(parts[0].equals("virusdb")){
		        	info.virusDbVersion = Integer.parseInt(parts[1]);
		        }else if(parts[0].equals("addetectordb")){
		        	info.adVersion = Integer.parseInt(parts[1]);
		        }else if(parts[0].equals("signsdb")){
		        	info.signsDbVersion = Integer.parseInt(parts[1]);
		        } else if(parts[0].equals("virusdb_md5")){
		        	info.virusDbMd5 = parts[1];
		        } else if(parts[0].equals("addetectordb_md5")){
		        	info.addDetectorDbMd5 = parts[1];
		        } else if(parts[0].equals("signsdb_md5")){
		        	info.signsDbMd5 = parts[1];
		        }
		    }
		} catch (FileNotFoundException fex) {
			fex.printStackTrace();
		} catch (Exception ex) {
			// A bad number or a key line with no value lands here and stops parsing, keeping the
			// fields read so far.
			ex.printStackTrace();
		} finally{
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	protected final void showToast(int res) {
		// Toasts come only from the last updater in the chain, once it is marked ready and UI is
		// on.
		if (handler!=null && showUi && next == null && ready) {
			handler.post(new ToastTextSetter(this, res));
		}
	}

	protected final void downloadFiles(String msg, final String[] names) {
		// Without a handler there is no thread to show a confirmation on, so the download starts
		// directly.
		if (handler == null) {
			// Same local names as after a confirm (UpdateConfirmListener), so onFileDownloaded can
			// tell the files apart.
			String[] tempNames = new String[names.length];
			for (int j = 0; j < names.length; j++) {
				tempNames[j] = getTempSuffixed(this, names[j]);
			}
			downloader.downloadAndShow(this, names,
					tempNames,
					R.string.downloadTitle, true);
		} else {
			// With a handler the user must confirm first; UpdateConfirmListener then starts the
			// same download.
			handler.post(new UpdateConfirmDialog(this, msg, names));
		}
	}
	
	protected final void showRetryDialog() {
		if (handler != null) {
			handler.post(new MessageDialog(this));
		}
	}

	/**
	 * Builds the local name from the last path segment without its extension. Example:
	 * .../main.bin with suffix _x gives tmp_main_x. The url needs a '.' after its last '/', or
	 * substring throws.
	 */
	static String getTempSuffixed(BaseUpdater updater, final String url) {
		final int from = url.lastIndexOf("/");
		final int to = url.lastIndexOf(".");
		final String filename = url.substring(from + 1, to);
		return "tmp_" + filename + updater.getTempSuffix();
	}

	/**
	 * Returns the file's text, or an empty string when reading throws.
	 */
	protected static String readFileContent(File file) {
		String ret = "";
		try {
			ret = FileHelper.readFile(file);
		} catch (Exception e) {
        	e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Hands this updater's info to the next one and starts its check, which skips the version
	 * download because info is set; at the end of the chain it does nothing.
	 */
	protected void passVersionInfo() {
		if (next != null) {
			next.info = info;
			next.checkForUpdate();
		}
	}
	
	public final void setNext(BaseUpdater updater) {
		next = updater;
	}
	
	/**
	 * Enables showToast for this updater.
	 */
	public final void markReady() {
		ready = true;
	}
}
