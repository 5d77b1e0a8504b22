package com.alvinix.pim.privacyadvisor;

import android.content.Context;

import java.io.File;

/**
 * The native permission hook behind the runtime prompt: a loader binary ("pnmr") that injects a
 * hook library ("pnmr_hook") into the system processes, which then ask PrivacyAdvisorConnProvider.
 * Both ship as raw resources, are copied into the app's files and started through a root shell
 * (PimUtils.runRootCommand). Without the resources or without root the hook is neither installed
 * nor enabled.
 */
public final class PnmrLoader {
	static final String LOADER_NAME = "pnmr";
	static final String HOOK_NAME = "pnmr_hook";

	private final Context context;
	private boolean enabled;
	private int lastExitCode = -1;

	public PnmrLoader(Context context) {
		this.context = context;
		refreshState();
	}

	private File file(String name) {
		return context.getFileStreamPath(name);
	}

	/**
	 * True when both files have been copied into the app's files.
	 */
	public final boolean isInstalled() {
		return file(LOADER_NAME).exists() && file(HOOK_NAME).exists();
	}

	/**
	 * Copies the loader and the hook out of the raw resources. False when either is missing.
	 */
	public final boolean installFiles() {
		boolean copied = copyRaw(LOADER_NAME) && copyRaw(HOOK_NAME);
		if (copied) {
			file(LOADER_NAME).setExecutable(true, true);
		}
		return copied;
	}

	private boolean copyRaw(String name) {
		int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		return resId != 0 && PimUtils.copyRawResourceToFile(resId, name, context);
	}

	/**
	 * Starts the loader with the hook library in a root shell. Blocks until the shell ends; true
	 * when it exited with 0.
	 */
	public final boolean runLoader() {
		if (!isInstalled()) {
			lastExitCode = -1;
			return false;
		}
		lastExitCode = PimUtils.runRootCommand(file(LOADER_NAME).getAbsolutePath() + " "
				+ file(HOOK_NAME).getAbsolutePath());
		return lastExitCode == 0;
	}

	/**
	 * Installs the files if needed and starts the hook.
	 */
	public final void enableAccess() {
		if (!isInstalled()) {
			installFiles();
		}
		runLoader();
	}

	/**
	 * Enabled means installed and started by the last runLoader of this instance.
	 */
	public final void refreshState() {
		enabled = isInstalled() && lastExitCode == 0;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
