/*
 * Writes timestamped lines to a log file, only while the cloud_scan preference is on. setLogDir
 * must run before open, which reads that flag, creates the directory with a .nomedia marker and
 * opens a file named by the current minute; write opens a file lazily when none is open.
 */
package com.alvinix.pimsecure_lib.virus.util;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A special logging class for providing output to files as opposed to LogCat.
 */
public final class VirusLog {
	private static Writer writer;
	private static String logDir;
	/**
	 * Set only by open, so log does nothing until open has run once; close leaves it set, so a
	 * later log starts a new file.
	 */
	private static boolean enabled;
	/**
	 * Shared formatter; every use is inside a synchronized method.
	 */
	private final static SimpleDateFormat timeFormat = new SimpleDateFormat("[HH:mm:ss] ");

	public static void setLogDir(String dirName) {
		logDir = dirName;
	}

	public static synchronized void open() {
		enabled = ScanPrefs.isCloudScanEnabled(ComodoPimApplication.getContext());
		if (!enabled) return;
		
		if (writer != null) return;
		try {
			close();
			File f = new File(logDir);
			if (!f.exists()) {
				f.mkdirs();
				// Create the .nomedia so our log files wont appear in the photo gallery 
				new File(f, ".nomedia").createNewFile();
			}
			String fileName = "virus_scan.log-" + new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(new Date());
			f = new File(f, fileName);
			f.createNewFile();
			
			writer = new FileWriter(f.getAbsolutePath());
			write("Opened log.");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized void close() {
		if (writer == null) return;
		try {
			// Written before the flush and close so the closing line lands in this file.
			write("closed log.");
			writer.flush();
			writer.close();
			writer = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static synchronized void log(String tag, String s) {
		if (!enabled) return;
		write(tag + "::" + s);
	}

	private static synchronized void write(String s) {
		if (!enabled) return;
		try {
			if (writer == null) {
				open();
			}
			if (writer == null) return;
			writer.write(timeFormat.format(new Date()));
			writer.write(s);
			writer.write('\n');
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
