/*
 * Shows a full-screen startup screen and prepares local data and background work before the app's
 * main screens. onCreate copies the bundled bases.cav asset into private storage when it is
 * missing or older, and copies ad.bin once. It starts the task listener, plus the traffic service
 * if traffic monitoring is on, and starts antivirus monitoring once the disclaimer is accepted. It
 * also reschedules the active count and checks for updates. onResume posts a delayed message to
 * the UpdateHandler, and onStop sends analytics and commits the configuration once the
 * ActionManager reports ready.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alvinix.ActionManager;
import com.alvinix.ActionManagerProvider;
import com.alvinix.UpdateHandler;
import com.alvinix.core.analytics.AnalyticsReporter;
import com.alvinix.core.traffic.TrafficManager;
import com.alvinix.core.update.UpdateChecker;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.service.ActiveCountReceiver;
import com.alvinix.pimsecure.service.AppUtils;
import com.alvinix.pimsecure.service.TaskListenService;
import com.alvinix.pimsecure.service.TrafficService;
import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.google.android.apps.analytics.easytracking.a_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends TrackedActivity {

	private Handler handler = new UpdateHandler(this);
	private ActionManager config = ActionManagerProvider.getInstance();

	/**
	 * Overwrites the private copy with the whole asset in 1 KB chunks; failures are only logged.
	 * fos is closed here and again in finally, and the second close has no effect on a closed
	 * stream.
	 */
	private void copyBasesAsset() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			AssetManager assetManager = getResources().getAssets();
			is = assetManager.open("bases.cav");
			fos = openFileOutput("bases.cav", Context.MODE_PRIVATE);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.close();
		} catch (Exception ex) {
			Log.i(SplashActivity.class.getSimpleName(), ex.getMessage(), ex);
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	// Reads the build number stored in bytes 4 and 5 of the bundled signature base
	private long readBasesVersion() {
		// Stays -1 when the single read returns fewer than 6 bytes or the asset cannot be opened.
		long build = -1;
		InputStream is = null;
		try {
			AssetManager assetManager = getResources().getAssets();
			is = assetManager.open("bases.cav");

			byte[] buffer = new byte[6];
			int count = is.read(buffer, 0, 6);
			if (count == 6) {
				// The bytes are little-endian and masked with 0xff to undo sign extension:
				// buffer[4] = 0x34 and buffer[5] = 0x12 give 0x34 + 0x1200 = 4660.
				int b1 = 0xff & buffer[4];
				int b2 = (0xff & buffer[5]) << 8;
				build = b1 + b2;
			}

		} catch (Exception ex) {
			Log.i(SplashActivity.class.getSimpleName(), ex.getMessage(), ex);
		} finally {
			closeQuietly(is);
		}

		return build;
	}

	/**
	 * Unlike bases.cav, ad.bin is copied only when absent and is never refreshed from the asset.
	 */
	private void copyAdBinAsset() {
		String path = this.getFilesDir().getAbsolutePath() + "/ad.bin";
		File file = new File(path);
		boolean exists = file.exists();
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			if (!exists) {
				AssetManager assetManager = getResources().getAssets();
				is = assetManager.open("ad.bin");
				fos = openFileOutput("ad.bin", Context.MODE_PRIVATE);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
				fos.close();
			}
		} catch (Exception ex) {
			Log.i(SplashActivity.class.getSimpleName(), ex.getMessage(), ex);
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Reporting and the commit happen only once config is ready; a stop before that skips
		// both.
		if (this.config.isReady()) {
			a_2 tracker = a_2.a();
			AnalyticsReporter reporter = new AnalyticsReporter(tracker, this);
			reporter.prepare();
			reporter.report();
			reporter.finish();

			tracker.g();

			this.config.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_splash);

		String path = this.getFilesDir().getAbsolutePath() + "/bases.cav";
		File file = new File(path);
		boolean exists = file.exists();
		// Copies when there is no private copy or the bundled build number is greater than the one
		// AppUtils reports for the file; a failed read gives -1, which forces a copy only if the
		// reported version is lower still.
		if (!exists || readBasesVersion() > AppUtils.getFileVersion(path)) {
			copyBasesAsset();
		}

		copyAdBinAsset();

		// startService returns null when the service cannot be found; the user sees a toast, a
		// line is logged, and startup continues.
		ComponentName serviceName = startService(new Intent(this, TaskListenService.class));
		if (serviceName == null) {
			Toast.makeText(this, "Error in start service", Toast.LENGTH_SHORT).show();
			Log.i(getClass().getName(), "Start Service failed");
		}

		TrafficManager trafficManager = TrafficManager.getInstance(this);
		if (trafficManager.isEnabled()) {
			// Started only when traffic monitoring is enabled and the service is not already
			// running.
			if (!TrafficService.isServiceRunning(this)) {
				serviceName = startService(new Intent(this, TrafficService.class));
				if (serviceName == null) {
					Toast.makeText(this, "Error in start TrafficService", Toast.LENGTH_SHORT).show();
					Log.i(getClass().getName(), "Start Service failed");
				}
			}
		}

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isAccetpDisclaimer = settings.getBoolean("is_accept_disclaimer", false);
		// Antivirus setup and monitoring wait until the disclaimer preference is true.
		if (isAccetpDisclaimer) {
			AppUtils.initAntivirus();

			AppUtils.startMonitor();
		}

		// Cancels any existing schedule before setting a new one.
		ActiveCountReceiver.cancelActiveCount(this);
		ActiveCountReceiver.scheduleActiveCount(this);

		UpdateChecker checker = new UpdateChecker(this, this.config);
		checker.checkUpdate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true for every key consumes it, so Back does not leave the splash screen.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Waits 2000 ms when the ActionManager is ready, and 1000 ms otherwise, before message 0
		// reaches the UpdateHandler.
		if (ActionManagerProvider.getInstance().isReady()) {
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

}
