/*
 * Reads and adds trusted package entries through the content resolver and CONTENT_URI rather than
 * the database directly, so rows come back in the provider's newest-first order. Every method
 * catches its own exceptions and prints them, so failures yield an empty or partial list or a
 * silently skipped insert.
 */
package com.alvinix.pimsecure_lib.virus.core.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;

import com.alvinix.pimsecure_lib.virus.model.AppListItem;

import java.util.ArrayList;
import java.util.List;

public final class TrustedPackages {

	public static List<AppListItem> getTrustedApps(Context mContext) {
		String[] projection = {"package_name"};
		List<AppListItem> trusteds=new ArrayList<AppListItem>();
		PackageManager pm = mContext.getPackageManager();

		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(TrustListColumns.CONTENT_URI, projection, null, null, null);
			// A null cursor throws here; the outer catch then leaves the list empty and it is
			// returned as is.
			if(cursor.moveToFirst()){
				do{
					String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
					try {
						AppListItem item = new AppListItem();
						item.label = packageName;
						// A package that is no longer installed throws NameNotFoundException, and
						// that row is skipped without stopping the loop.
						ApplicationInfo appinfo = pm.getApplicationInfo(item.label, 0);
						PackageInfo packageInfo = pm.getPackageInfo(item.label, 0);
						item.packageName = packageInfo.versionName;
						try{
							// If the label resource is missing, the ApplicationInfo name is used
							// instead.
							item.version = appinfo.loadLabel(pm).toString();
						}catch(Resources.NotFoundException e){
							item.version = appinfo.name;
						}
						item.icon = appinfo.loadIcon(pm);
						trusteds.add(item);
					} catch (PackageManager.NameNotFoundException e) {
					}
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return trusteds;
	}

	public static List<String> getTrustedPackageNames(Context mContext) {
		String[] projection = {"package_name"};
		List<String> trusteds=new ArrayList<String>();

		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(TrustListColumns.CONTENT_URI, projection, null, null, null);
			if(cursor.moveToFirst()){
				do{
					trusteds.add(cursor.getString(cursor.getColumnIndex("package_name")));
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return trusteds;
	}

	public static void addTrustedPackage(Context mContext, String packageName) {
		try {
			ContentValues values = new ContentValues();
			values.put("package_name", packageName);
			// A duplicate name fails the unique column, so the provider returns null and nothing
			// is added, with no error surfaced here.
			mContext.getContentResolver().insert(TrustListColumns.CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
