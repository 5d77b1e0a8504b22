/*
 * Brings the virus database and the ad-signature file up to the published versions and reloads the
 * matching engines. When a file named VERSION arrives, onFileDownloaded parses it and calls
 * needsDownload. needsDownload compares the published versions with the local bases.cvd and
 * ad.bin, then either downloads the newer files or records the check time. Each downloaded file
 * returns to onFileDownloaded, which checks its MD5, copies it into the files directory, and
 * reloads the scanner. The user is then told through a handler toast or a system notification. The
 * optional AutoUpdater callback is told about the confirmed version, a reset, or an error.
 */
package com.alvinix.pim.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.alvinix.ActionCallback;
import com.alvinix.firstjni.FirstJni;
import com.alvinix.pim.ad.AdScanner;
import com.alvinix.pim.ad.VersionParser;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Contains help functions to find the latest virus definition version and HTTP
 * link, download it, replace current version and reinitialize the native scan
 * engine.
 */
public final class VirusDbUpdater extends BaseUpdater {
	/**
	 * Called by UpdaterToastRunnable after its toast; null means nothing is called.
	 */
	protected ActionCallback completionListener = null;
	/**
	 * When more than one URL is given, index 0 is the virus database and index 1 is the ad file.
	 */
	protected String[] urls;
	/**
	 * Only the third constructor sets this, so it stays null for the other two.
	 */
	private AutoUpdater callback;

	/**
	 * This form always shows UI, since it passes true as showUi.
	 */
	VirusDbUpdater(Context context, Handler handler, String[] urls) {
		super(context, handler, true);
		this.urls = urls;
	}

	VirusDbUpdater(Context context, String[] urls, Handler handler,
			boolean showUi) {
		super(context, handler, showUi);
		this.urls = urls;
	}

	VirusDbUpdater(AutoUpdater callback, Activity context, String[] urls,
			Handler handler, boolean showUi) {
		super(context, handler, showUi);
		this.callback = callback;
		this.urls = urls;
	}

	/**
	 * Returns true when nothing new was found, false when a download was
	 * started.
	 */
	@Override
	protected final boolean needsDownload() {
		// Figure out which version is stored locally.
		int localVersion = readLocalVersion();
		AppLogger.d("VirusDBUpdater","latest virus db version: " + info.virusDbVersion + " local version: "
				+ localVersion);
		// The local ad version comes from parsing ad.bin in the files directory.
		int localAdVersion = VersionParser.getVersionCode(VersionParser.parseFile(getFilesDirPath() + "ad.bin"));
		AppLogger.d("VirusDBUpdater","latest ad bin version: " + info.adVersion + " local version: "
				+ localAdVersion);

		// A download starts if either published version is newer. For example, with a published
		// database version of 5 and a local one of 4, and equal ad versions, a three-URL list
		// downloads only urls[0].
		if (info.virusDbVersion > localVersion || info.adVersion > localAdVersion) {
			// New version found
			String[] downloadUrls;
			// A single URL is used as-is with no filtering, so a database-only updater fetches it
			// whenever either version is newer.
			if (urls.length == 1) {
				downloadUrls = urls;
			} else {
				ArrayList<String> urlList = new ArrayList<String>();
				if (info.virusDbVersion > localVersion) {
					urlList.add(urls[0]);
				}
				if (info.adVersion > localAdVersion) {
					urlList.add(urls[1]);
				}

				downloadUrls = urlList.toArray(new String[0]);
			}
			AppLogger.d("VirusDBUpdater", "New virus database found");

			// With a callback, the published database version is confirmed before downloading;
			// otherwise the same download starts without that step.
			if (callback != null) {
				callback.confirmVersion(info.virusDbVersion);
				downloadFiles(context.getString(R.string.downloadingVirusDb),
						downloadUrls);
			} else {
				downloadFiles(context.getString(R.string.downloadingVirusDb),
						downloadUrls);
			}

			// False means downloads are under way; the install happens later in onFileDownloaded.
			return false;
		} else {
			AppLogger.d("VirusDBUpdater", "No new virus database found");
			if (callback != null) {
				callback.resetChecking();
			}

			if (showUi) {
				markReady();
			}

			// The update time is stored and broadcast even when nothing new was found.
			passVersionInfo();
			recordUpdateTime();

			return true;
		}
	}

	@Override
	protected final void passVersionInfo() {
		// After the base class runs, a null next shows the "update check failed" toast.
		super.passVersionInfo();
		if (next == null) {
			showToast(R.string.updateCheckFailed);
		}
	}

	/**
	 * Returns 0 when bases.cvd is absent; otherwise the version is taken from the file's last four
	 * bytes.
	 */
	public final int readLocalVersion() {
		int version = 0;
		File virusDb = new File(getFilesDirPath() + "bases.cvd");
		if (virusDb.exists()) {
			// Open the file and read the last 4 bytes.
			// They hold the version as a little-endian integer.
			byte[] versionBuffer = new byte[16];
			FileInputStream fIn = null;
			try {
				fIn = new FileInputStream(virusDb);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				// Seeks to four bytes before the end, so the read fills only versionBuffer[0..3]
				// and the other 12 bytes stay zero.
				fIn.getChannel().position(fIn.getChannel().size() - 4);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fIn.read(versionBuffer);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					fIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			StringBuffer str = new StringBuffer();
			for (byte b : versionBuffer) {
				str.append(String.format("%02X", b));
			}

			// Assembles the value little-endian, with byte 0 as the lowest. For example, 2A 01 00
			// 00 gives 0x0000012A = 298. The & 0xFF mask stops a negative byte from sign-extending
			// over the higher bits.
			version = (((int) (versionBuffer[3]) & 0x000000FF) << 24)
					| (((int) (versionBuffer[2]) & 0x000000FF) << 16)
					| (((int) (versionBuffer[1]) & 0x000000FF) << 8)
					| ((int) (versionBuffer[0]) & 0x000000FF);
		}

		return version;
	}

	@Override
	protected final String getTempSuffix() {
		return "";
	}

	@Override
	protected final void onFileDownloaded(File file) {
		// The VERSION file fills info, and needsDownload then decides what to fetch.
		if (file.getName().equals("VERSION")) {
			parseVersionFile(file);
			needsDownload();
		} else {
			// The value from readFileContent is compared with the published digest for the
			// matching file type.
			String md5 = readFileContent(file);
			if (file.getName().indexOf("bases") > 0) {
				// An empty published MD5 skips the check. A mismatch shows the retry dialog and
				// returns before anything is installed.
				if (info.virusDbMd5.length() > 0 && !info.virusDbMd5.equals(md5)) {
					showRetryDialog();
					return;
				}

				AppLogger.i("VirusDBUpdater", "from: " + file.getAbsolutePath());
				AppLogger.i("VirusDBUpdater", "from: " + getFilesDirPath() + "bases.cvd");

				// Replace the virus database.
				if (!UpdateDownloader.copyFile(file.getAbsolutePath(),
						getFilesDirPath() + "bases.cvd")) {
					// If the copy fails, the retry dialog is shown and the downloaded file is
					// kept.
					showRetryDialog();
					return;
				}
				// The download is deleted only after a successful copy into the files directory.
				file.delete();

				// Reload the detection engine.
				FirstJni.reinitialize(context);
				// Only the database branch records the update time; the ad and signs branches do
				// not.
				recordUpdateTime();
			} else if (file.getName().indexOf("ad") > 0) {
				if (info.addDetectorDbMd5.length() > 0 && !info.addDetectorDbMd5.equals(md5)) {
					showRetryDialog();
					return;
				}

				AppLogger.i("VirusDBUpdater", "from: " + file.getAbsolutePath());
				AppLogger.i("VirusDBUpdater", "from: " + getFilesDirPath() + "ad.bin");

				// Replace the ad database.
				if (!UpdateDownloader.copyFile(file.getAbsolutePath(),
						getFilesDirPath() + "ad.bin")) {
					showRetryDialog();
					return;
				}
				file.delete();
				// The installed ad.bin is parsed again and its signatures are loaded into
				// AdScanner.
				AdScanner.loadSignatures(VersionParser.parseFile(getFilesDirPath()
						+ "ad.bin"));
			} else if (file.getName().indexOf("signs") > 0) {
				if(info.signsDbMd5.length() > 0 && !info.signsDbMd5.equals(md5)){
					showRetryDialog();
					return;
				}

				AppLogger.i("VirusDBUpdater", "from: " + file.getAbsolutePath());
				AppLogger.i("VirusDBUpdater", "from: " + getFilesDirPath() + "signs.vdb");

				// Replace the signs
				if (!UpdateDownloader.copyFile(file.getAbsolutePath(),
						getFilesDirPath() + "signs.vdb")) {
					showRetryDialog();
					return;
				}
				file.delete();
				// New signs also reload the native engine, as the database does.
				FirstJni.reinitialize(context);
			}

			// With a handler, the toast runnable runs on the handler's thread. Without one, a
			// system notification is posted that opens HomeActivity when tapped.
			if (handler != null) {
				handler.post(new UpdaterToastRunnable(this));
			} else {
				// Notify the user.
				String title = context.getString(R.string.appTitle);
				int icon = R.drawable.notificationIcon;
				String message = context.getString(R.string.virusDbUpdated);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, HomeActivity.class).setAction(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_LAUNCHER), 0);
				Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message)
						.setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(message)
						.setContentIntent(contentIntent).build();
				// Assigning the flags sets only FLAG_AUTO_CANCEL, so tapping the notification
				// dismisses it. The fixed id 10001 means a later update replaces the earlier
				// notification.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				((NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE)).notify(10001,
						notification);
			}
		}
	}

	/**
	 * Stores the current time in milliseconds, committed synchronously, then broadcasts the
	 * updateVirusDB action so listeners can react.
	 */
	private void recordUpdateTime() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("last_update_virusdb_time", new Date()
				.getTime());
		editor.commit();
		Intent intent = new Intent(
				"com.alvinix.pimsecure_lib.updateVirusDB");
		context.sendBroadcast(intent);
	}

	/**
	 * A random id made on the first call and kept in the preferences ("install_id"), so it stays
	 * the same until the app's data is cleared. Reports carry it.
	 */
	public final String getInstallId() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Locking on the class keeps two first calls in one process from each storing a different
		// id; the read and the write both happen inside the lock.
		synchronized (VirusDbUpdater.class) {
			String id = pref.getString("install_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				pref.edit().putString("install_id", id).commit();
			}
			return id;
		}
	}

	/**
	 * The device's Android id, or the install id where the system has none.
	 */
	public final String getDeviceId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty Android id falls back to the stored install id.
		return (id == null || id.length() == 0) ? getInstallId() : id;
	}

	@Override
	public final void showErrorDialog() {
		// After the base error dialog, the callback is told to clear its checking state.
		super.showErrorDialog();
		if (callback != null) {
			callback.clearChecking();
		}
	}
}
