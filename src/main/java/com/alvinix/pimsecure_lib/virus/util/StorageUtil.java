/*
 * Locates device storage roots and works with files on them. getStoragePaths merges a path parsed
 * from mount output, the locations reported by StorageLocations and four fixed fallbacks;
 * saveSdcardFileCount walks each of those roots recursively, adds the number of installed apps,
 * and stores the sum in default preferences as sdcard_file_count. sha1OfFile separately hashes a
 * single file.
 */
package com.alvinix.pimsecure_lib.virus.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class StorageUtil {

	/**
	 * Get installed applications, without this application itself.
	 */
	public static List<ApplicationInfo> getInstalledApps(Context context) {
		// The flag also lists packages uninstalled with their data kept; a null or empty result is
		// returned as null rather than an empty list.
		List<ApplicationInfo> infoList = context.getApplicationContext()
				.getPackageManager()
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		if (null == infoList || infoList.size() == 0)
			return null;

		Iterator<ApplicationInfo> iterator = infoList.iterator();
		while (iterator.hasNext()) {
			ApplicationInfo info = iterator.next();
			// Only this app's own entry is removed, and the loop stops at the first match.
			if (context.getPackageName().equals(info.packageName)) {
				iterator.remove();
				break;
			}

		}
		return infoList;
	}
	
	public static void saveSdcardFileCount(Context ctx) {
        List<ApplicationInfo> appsList = getInstalledApps(ctx);
        int installedAppSize = appsList.size();
        
        AtomicInteger fileCount = new AtomicInteger(0);
        
        Set<String> storagePathsSet = getStoragePaths();
        String[] paths = storagePathsSet.toArray(new String[storagePathsSet.size()]);
        for (String path : paths) {
        	countFiles(path, fileCount);
		}
        
        // E.g. 1,200 files across all roots plus 80 installed apps stores 1,280.
        int totalFiles = fileCount.intValue();
        totalFiles += installedAppSize;
        
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        edit.putInt("sdcard_file_count", totalFiles);
        edit.commit();
	}
	
	/**
	 * Counts regular files only; directories add nothing themselves. An exception in one subtree
	 * is logged inside that recursive call, so its siblings are still counted.
	 */
	private static void countFiles(String path, AtomicInteger fileCount) {
		try {
			File file = new File(path);
			if (file.exists()) {
				if (!file.isDirectory()) {
					fileCount.incrementAndGet();
					return;
				}
				String[] files = file.list();
				if (null == files || files.length == 0)
					return;
				// Ensures exactly one separator between a root given with or without a trailing
				// slash and its child names.
				String dirPath = path.endsWith(File.separator) ? path : path + File.separator;
				for (int i = 0; i < files.length; i++) {
					countFiles(dirPath + files[i] + File.separator, fileCount);
				}
			}
		} catch (Exception ex) {
			AppLogger.logException("VirusFileUtil", ex);
		}
	}

	public static Set<String> getStoragePaths() {
		Set<String> storagePaths = new HashSet<String>();
		
		String extStorage = findExternalStoragePath();
		storagePaths.add(extStorage);
		
		String sdCard = "";
		String externalSdCard = "";
		Map<String, File> externalLocations = StorageLocations.getAll();
		File sdCardFile = externalLocations.get("sdCard");
		if (sdCardFile != null) {
			sdCard = sdCardFile.getPath();
			sdCard.equals("");
			storagePaths.add(sdCard);
		}
		File externalSdCardFile = externalLocations.get("externalSdCard");
		if (externalSdCardFile != null) {
			externalSdCard = externalSdCardFile.getPath();
			externalSdCard.equals("");
			storagePaths.add(externalSdCard);
		}
		
		// The fixed fallbacks carry a trailing slash, so the set would not treat them as equal to
		// the same path already found without one; comparing against the three discovered paths
		// keeps a root from being added and counted twice.
		if (!"/storage/sdcard1".equals(extStorage)
				&& !"/storage/sdcard1".equals(sdCard)
				&& !"/storage/sdcard1".equals(externalSdCard)) {
			storagePaths.add("/storage/sdcard1/");
		}
		if (!"/storage/MicroSD".equals(extStorage)
				&& !"/storage/MicroSD".equals(sdCard)
				&& !"/storage/MicroSD".equals(externalSdCard)) {
			storagePaths.add("/storage/MicroSD/");
		}
		
		if (!"/mnt/sdcard2".equals(extStorage)
				&& !"/mnt/sdcard2".equals(sdCard)
				&& !"/mnt/sdcard2".equals(externalSdCard)) {
			storagePaths.add("/mnt/sdcard2/");
		}
		if (!"/mnt/extSdCard".equals(extStorage)
				&& !"/mnt/extSdCard".equals(sdCard)
				&& !"/mnt/extSdCard".equals(externalSdCard)) {
			storagePaths.add("/mnt/extSdCard/");
		}
		
		return storagePaths;
	}
	
	/**
	 * Streams the file through a SHA-1 DigestInputStream in 256 KB chunks and returns the 20-byte
	 * digest; returns null if the algorithm is unavailable, while I/O errors propagate after the
	 * streams are closed.
	 */
	public static byte[] sha1OfFile(String filePath) throws IOException {
		byte[] hashCode = null;

		DigestInputStream usedis = null;

		FileInputStream fis = null;
		
		try {
			MessageDigest digest = MessageDigest.getInstance("sha-1");
			fis = new FileInputStream(filePath);
			usedis = new DigestInputStream(fis, digest);

			byte[] buffer = new byte[256 * 1024];

			// read returns -1 at end of file; the body is empty because the digest is updated as
			// bytes pass through.
			while (usedis.read(buffer) > 0)
				;
			hashCode = usedis.getMessageDigest().digest();
		} catch (NoSuchAlgorithmException e) {
			try {
				usedis.close();
			} catch (Exception ex) {

			}
			try {
				fis.close();
			} catch (Exception ex) {

			}
		} finally {
			try {
				usedis.close();
			} catch (Exception ex) {

			}
			try {
				fis.close();
			} catch (Exception ex) {

			}
		}

		return hashCode;
	}
	
	/**
	 * Runs the mount command and keeps output lines mentioning vold, one of the listed filesystems
	 * and rw, skipping any containing asec. From each kept line, every token starting with a slash
	 * and not containing vold is collected; the first containing ext or rem is returned, otherwise
	 * an empty string.
	 */
	@SuppressLint("DefaultLocale")
	private static String findExternalStoragePath() {
		String consoleText = "";
		try {
			Process childProcess = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
			InputStream is = childProcess.getInputStream();

			int bytesRead = 0;
			byte[] buffer = new byte[1024];
			while ((bytesRead = is.read(buffer)) != -1) {
				String outputResult = new String(buffer, 0, bytesRead);
				consoleText = consoleText + outputResult;
			}
			is.close();
			childProcess.waitFor();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		List<String> storagePathList = new ArrayList<String>();
		String storagePathRegex = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";

		String[] lines = consoleText.split("\n");
		String volPath = "";
		for (String line : lines) {
			if (line.toLowerCase(Locale.US).contains("asec"))
				continue;

			if (line.matches(storagePathRegex)) {
				String[] parts = line.split(" ");
				for (String part : parts) {
					if (part.startsWith("/")) {
						if (!part.toLowerCase(Locale.US).contains("vold")) {
							volPath = part;
							storagePathList.add(volPath);
						}
					}
				}
			}
		}

		if (!storagePathList.isEmpty()) {
			for (int i = 0; i < storagePathList.size(); i++) {
				// E.g. a line "/dev/block/vold/x /mnt/extSdCard vfat rw" contributes
				// /mnt/extSdCard, which contains ext and is returned; this check is case-sensitive
				// although the line filter is not.
				if (storagePathList.get(i).contains("ext")
						|| storagePathList.get(i).contains("rem"))
					return storagePathList.get(i);
			}
			return "";
		} else {
			return "";
		}

	}
}
