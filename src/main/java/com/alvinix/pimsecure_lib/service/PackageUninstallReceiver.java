package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.alvinix.pim.app.PackageDatabaseHelper;
import com.alvinix.pim.traffic.TrafficStatsHelper;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.NameKey;
import com.alvinix.pimsecure_lib.ui.activity.PrivacyAdvisorActivity;

import java.util.HashMap;

/**
 * Runs on package install and removal. It drops the package's scan record and, for protected
 * packages, updates the protection state and broadcasts it.
 */
public class PackageUninstallReceiver extends BroadcastReceiver {

	private PackageDatabaseHelper appDb;

	@Override
	public void onReceive(Context context, Intent intent) 
	{

		String packageName = intent.getData().getSchemeSpecificPart();
		String action = intent.getAction();

		// first check if this is an upgrade
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		// An upgrade sets EXTRA_REPLACING, so only a real removal clears traffic stats. A missing
		// uid extra is passed on as -123.
		if (!replacing && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			int uid = intent.getIntExtra(Intent.EXTRA_UID, -123);
			TrafficStatsHelper.removeUid(context, uid);
		}

		if(ComodoPimApplication.debugMode)
			PrivacyAdvisorActivity.resetState();

		appDb = new PackageDatabaseHelper(context);
		SQLiteDatabase db = appDb.getWritableDatabase();

		String whereClause = "packageName =  ?";
		String[] whereArgs = {packageName};

		// The scan record is deleted on install as well as removal, so afterwards the package has
		// no record either way.
		db.delete("scannedApks", whereClause, whereArgs);	
		HashMap<String, NameKey> protectList = new HashMap<String, NameKey>();
		protectList.clear();
		AppLogger.info("PackageUninstallReceiver", "fetchProtectList() ");

		// Fills the map from the database, keyed by package name.
		appDb.refreshProtected(protectList);
		if(protectList.containsKey(packageName))
		{

			Intent protectedPackage = new Intent("com.alvinix.pimsecure_lib.protected_package_add");
			Bundle extras = new Bundle();
			extras.putString("packageName", packageName);
			protectedPackage.putExtras(extras);

			// Removal marks the package partially protected and reinstall marks it protected. Both
			// send the same broadcast.
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
			{
				appDb.markPartiallyProtected(packageName);
				context.sendBroadcast(protectedPackage);
			}
			else if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
			{
				appDb.markProtected(packageName);  
				context.sendBroadcast(protectedPackage);
			}
		}
		appDb.close();
	}
}
