/*
 * Runs up to three worker loops that drain a shared queue of apps, while an enumeration task from
 * the subclass fills that queue and calls submitTasks after each addition. Each worker passes an
 * item to scanApp. That method skips whitelisted package names, reads a JSON verdict from the
 * native engine, may ask the cloud, and then matches dex class names against the signature map.
 * The four futures and pendingScans are shared state guarded by the scanner's monitor. Each ending
 * task nulls its own future and calls finishScan, and only the last one to end reports progress
 * zero and tears everything down through cancelAll.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import com.alvinix.firstjni.FirstJni;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.IVirusScanServiceCallback;
import com.alvinix.pimsecure_lib.virus.util.VirusLog;

import dalvik.system.DexFile;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A scanner will begin churning only after {@link #start3()} being called.
 * <p>
 * <b>Responsibility:</b>
 * <ul>
 * <li>A scan ends when <b>{@link #pendingScans} is empty</b>.</li>
 * <li>A scan stops when {@link IVirusScanServiceCallback#shouldCancel()} returns true.</li>
 * <li>When all the scan tasks come to an end, no matter by finish(done) or cancel, the callback is notified through
 * {@link #finishScan()} and then reset.</li>
 * </ul>
 */
public abstract class AbstractScanner {

	/**
	 * Tasks that will churn the {@link #pendingScans}
	 */
	protected Future<?> mainScanFuture; // task enumerating all the targets
	/**
	 * Each worker future is set to null by its own task's onFinish while the scanner's monitor is
	 * held. A non-null value therefore means that worker is still running, and submitTasks will
	 * not start a duplicate.
	 */
	Future<?> pendingFuture; // worker started for the first pending app
	Future<?> batchFuture5; // extra worker started when more than 5 apps are pending
	Future<?> batchFuture30; // extra worker started when more than 30 apps are pending

	/**
	 * Scan mode reported to the callback
	 */
	protected int scanMode;

	protected Context context;
	/**
	 * List of {@link CoAppInfo} waiting to be scanned
	 */
	protected List<CoAppInfo> pendingScans = new LinkedList<CoAppInfo>();

	/**
	 * Package names from TrustedPackages, compared with CoAppInfo.getAppName(). It stays null
	 * until loadWhiteList runs, and while it is null scanApp skips the check.
	 */
	protected List<String> whiteList;
	/**
	 * Callback
	 */
	protected IVirusScanServiceCallback callback;
	/**
	 * Keys are dex class names. matchSignature copies each value's adname, des, behavior and sig
	 * entries into the app's label, description, installer and source.
	 */
	protected Map<String, Map<String, String>> signatureMap;
	protected FirstJni nativeScanner;
	protected ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Static, so native ScanFile calls are serialized across every scanner instance in the
	 * process, not only across this scanner's workers.
	 */
	private static Object scanLock = new Object();
	private CloudScanner cloudScanner;
	private static final Logger logger;
	static {
		logger = LoggerFactory.getLogger(AbstractScanner.class);
	}

	public AbstractScanner(Context context, IVirusScanServiceCallback callback, Map<String, Map<String, String>> signatureMap) {
		this.context = context;
		this.callback = callback;
		this.signatureMap = signatureMap;
		nativeScanner = FirstJni.getInstance(context);
		cloudScanner = new CloudScanner(context);
	}

	/**
	 * Leaves callback null, so setCallback must be called before start3. The loader, the workers
	 * and finishScan all call the callback without a null check.
	 */
	public AbstractScanner(Context context, Map<String, Map<String, String>> signatureMap) {
		this.context = context;
		this.signatureMap = signatureMap;
		nativeScanner = FirstJni.getInstance(context);
		cloudScanner = new CloudScanner(context);
	}

	/**
	 * Both checks gate only the cloud lookup in scanApp. isScanAllowed must hold; then Wi-Fi is
	 * enough, while a mobile connection also needs isCloudAllowed.
	 */
	public abstract boolean isScanAllowed();

	public abstract boolean isCloudAllowed();

	public final void setCallback(IVirusScanServiceCallback callback) {
		this.callback = callback;
	}

	protected final void loadWhiteList() {
		whiteList = TrustedPackages.getTrustedPackageNames(context);
	}

	public abstract void start3();

	public abstract int getScanCount();

	/**
	 * Reports onScanFinished once and then nulls the callback, so a second call does not report
	 * again. It then empties the queue, interrupts any running task and shuts the executor down.
	 * After that the executor rejects new submissions, so this instance cannot run another scan.
	 */
	public final synchronized void cancelAll() {
		if (callback != null) {
			try {
				callback.onScanFinished();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			callback = null;
		}
		pendingScans.clear();
		if (mainScanFuture != null) {
			mainScanFuture.cancel(true);
		}
		if (pendingFuture != null) {
			pendingFuture.cancel(true);
		}
		if (batchFuture5 != null) {
			batchFuture5.cancel(true);
		}
		if (batchFuture30 != null) {
			batchFuture30.cancel(true);
		}
		executor.shutdownNow();
	}

	/**
	 * Each task calls this at its end, holding the monitor, after nulling its own future. Example:
	 * the loader ends first while two workers still run, so it returns early. When the last worker
	 * nulls its future, all four are null and the progress-zero report and cancelAll follow.
	 */
	public final synchronized void finishScan() {
		notifyAll();

		if (mainScanFuture != null || pendingFuture != null || batchFuture5 != null || batchFuture30 != null) {
			return;
		}

		try {
			callback.onProgress(scanMode, 0);

			// Reset callback for next scan!!
			cancelAll();

			pendingScans.clear();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			VirusLog.close();
			logger.debug("Finished Quick Scan");
		}
	}

	/**
	 * One worker always runs while items arrive. A second starts once more than five apps are
	 * waiting and a third once more than thirty, each only if its slot is null, so a later call
	 * restarts a worker that already ended. Example: if the sixth app is queued before any is
	 * taken, size 6 > 5 starts batchFuture5.
	 */
	protected final synchronized void submitTasks() {
		if (pendingFuture == null) {
			pendingFuture = executor.submit(new ResetFutureMTask(this, this));
		}
		if (pendingScans.size() > 5 && batchFuture5 == null) {
			batchFuture5 = executor.submit(new ResetFutureNTask(this, this));
		}
		if (pendingScans.size() > 30 && batchFuture30 == null) {
			batchFuture30 = executor.submit(new ResetFutureOTask(this, this));
		}
	}

	/**
	 * Whitelisted apps get their flags cleared and stop here, with no native, cloud or signature
	 * check. Otherwise isSystem marks a detection: the native engine may set it first and the
	 * cloud next. Only an app still unmarked and unresolved reaches the dex signature match.
	 */
	protected final void scanApp(CoAppInfo targetApp) {
		try {
			if (whiteList != null) {
				if (whiteList.contains(targetApp.getAppName())) {
					targetApp.setSystem(false);
					targetApp.setTrusted(false);
					targetApp.setHidden(false);
					targetApp.setFlagged(false);
					targetApp.setVersion("");
					targetApp.setPath("");
					return;
				}
			}
			VirusLog.log("AbstractScanThread", "local scan___" + targetApp.getUniqueKey());
			if (targetApp != null) {
				try {
					String s = "";
					synchronized (scanLock) {
						try {
							if (nativeScanner != null) {
								s = nativeScanner.ScanFile(targetApp.getUniqueKey());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// without the native engine there is no local verdict to read
					if (nativeScanner != null) {
						JSONParser jsonParser = new JSONParser();

						// parse the scan result JSON
						JSONObject jsonObj = (JSONObject) jsonParser.parse(s);

						String status = (String) jsonObj.get("status");
						String verdict = "default";
						String message = null;
						Long threatlevel = (long) 0;

						if (status.equalsIgnoreCase("ok")) {
							// File name
							jsonObj.get("filepath");
							verdict = (String) jsonObj.get("verdict");
							// threat level
							threatlevel = (Long) jsonObj.get("threat_level");
						} else {
							message = (String) jsonObj.get("message");
							System.out.println("Error Message: " + message);
						}
						if (status.equalsIgnoreCase("ok")) {
							if (threatlevel > 0) {
								targetApp.setSystem(true);
								targetApp.setVersion(verdict);
								// Levels 1 to 5 set hidden and 6 or more set trusted. For example,
								// threat_level 3 marks the app hidden and 8 marks it trusted; zero
								// or below takes the else branch and clears the flags.
								if (threatlevel > 0 && threatlevel < 6) {
									targetApp.setHidden(true);
								} else {
									targetApp.setTrusted(true);
								}
								targetApp.setSignature(verdict);
							} else {
								targetApp.setSystem(false);
								targetApp.setTrusted(false);
								targetApp.setHidden(false);
								targetApp.setVersion("");
								targetApp.setPath("");
							}
						}
					}
				} catch (Exception e) {
					AppLog.error("AbstractScanThread", e.toString(), e);
				}
			}
			if (targetApp.isSystem()) {
				VirusLog.log("AbstractScanThread", "local scan result:" + targetApp.getUniqueKey() + ", " + targetApp.getVersion() + "---sigid:" + targetApp.getPath());
			}
			// The cloud is asked only about unresolved apps with a risk level above zero.
			// QuickScanner's loader stores the enumeration index there, so the first enumerated
			// app (index 0) is never sent.
			if (!targetApp.isResolved() && targetApp.getRiskLevel() > 0 && isScanAllowed()
					&& (isWifiConnected(context) || (isCloudAllowed() && TrafficUtils.isMobileNetworkConnected(context)))) {
				cloudScanner.scanWithCloud(targetApp);
			}
			if (!targetApp.isSystem() && !targetApp.isResolved()) {
				matchSignature(targetApp);
			}
		} catch (Exception e) {
			AppLog.error("AbstractScanThread", e.getMessage(), e);
			e.printStackTrace();
		}

	}

	/**
	 * Check if the apk file contains a class listed in the signature map, if so, flag the app, mark it as system and copy the
	 * signature details into it
	 */
	private void matchSignature(CoAppInfo app) {
		DexFile dexFile = null;
		try {
			app.setFlagged(false);
			dexFile = new DexFile(app.getUniqueKey());
			Enumeration<String> entries = dexFile.entries();
			while (entries.hasMoreElements()) {
				String clazzname = entries.nextElement();
				if (signatureMap.containsKey(clazzname)) {
					app.setFlagged(true);
					app.setSystem(true);
					Map<String, String> signature = signatureMap.get(clazzname);
					String label = signature.get("adname");
					String des = signature.get("des");
					String behavior = signature.get("behavior");
					String source = signature.get("sig");
					app.setLabel(label);
					app.setDescription(des);
					app.setInstaller(behavior);
					app.setSource(source);
					break;
				}
			}
		} catch (Exception e) {
			AppLog.error("AbstractScanThread", e.toString());
		} finally {
			if (dexFile != null) {
				try {
					dexFile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * True only when the active network is Wi-Fi and connected. No active network, or any
	 * exception, gives false.
	 */
	private static boolean isWifiConnected(Context context) {
		try {
			ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = connect.getActiveNetworkInfo();
			if (net != null) {
				if (net.getType() == ConnectivityManager.TYPE_WIFI && net.isConnected()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
