package com.alvinix.pimsecure_lib.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Resources;
import android.text.format.Formatter;

import com.alvinix.pimsecure_lib.item.IconEntry;
import com.alvinix.pimsecure_lib.ui.activity.CacheCleanerActivity;

public class PkgSizeObserver extends IPackageStatsObserver.Stub{
	
	private Context context;
	private CacheCleanerActivity activity;
	
	public PkgSizeObserver(Context context, CacheCleanerActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		// Only caches larger than 12 × 1024 = 12,288 bytes are listed.
		if(succeeded && pStats.cacheSize > 12*1024) {
				
			PackageManager pm = context.getPackageManager();
			
			try {
				
				ApplicationInfo info = pm.getApplicationInfo(pStats.packageName, 0);
				
				IconEntry iconEntry = new IconEntry();
				iconEntry.packageName = pStats.packageName;
				
				try {
					 iconEntry.label = info.loadLabel(pm).toString();
					
				} catch (Resources.NotFoundException e) {
					// Falls back to the ApplicationInfo name when the label resource is missing.
					iconEntry.label = info.name;
				}
				
				// The formatted cache size travels in the versionName field.
				String versionName = Formatter.formatFileSize(context, pStats.cacheSize);
				
				iconEntry.versionName = versionName;
				iconEntry.icon = pm.getApplicationIcon(pStats.packageName);

				activity.postCacheEntry(iconEntry);
			} catch (PackageManager.NameNotFoundException e) {
				
				// A package that is gone since the size query is skipped.
				e.printStackTrace();
			}
		}
		
	}
}
