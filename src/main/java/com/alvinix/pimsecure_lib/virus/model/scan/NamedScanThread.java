/*
 * Configures a scanner for one path. The constructor stores the path in name, fixes scanMode at
 * 12, and gets the notification service and a PackageDatabaseHelper. start3 submits a ScanTask on
 * the inherited executor unless one is still pending, getScanCount always reports a single item,
 * and the two permission checks read ScanPrefs.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pimsecure_lib.virus.settings.ScanPrefs;

import java.util.Map;

/**
 * Scanner for single file
 *
 */
public final class NamedScanThread extends AbstractScanner
{
	String name;
	NotificationManager notificationManager;
	PackageDatabaseHelper detector;
	static int counter;

	public NamedScanThread(String path, Context context, Map<String, Map<String, String>> types)
	{
		super(context, null, types);

		this.name = path;
		scanMode = 12;

		notificationManager = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);
		detector = new PackageDatabaseHelper(context);
	}

	@Override
	public final synchronized void start3()
	{
		// Because the method is synchronized, repeated start3 calls do nothing until
		// mainScanFuture is null again.
		if (mainScanFuture != null)
			return;

		mainScanFuture = executor.submit(new ScanTask(this));
	}

	@Override
	public final int getScanCount()
	{
		return 1;
	}

	@Override
	public final boolean isScanAllowed()
	{
		return ScanPrefs.isCloudScanEnabled(context);
	}

	@Override
	public final boolean isCloudAllowed()
	{
		return ScanPrefs.isCloudScanOverMobileEnabled(context);
	}

}
