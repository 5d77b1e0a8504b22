/*
 * Static factories that each build one HlCheckItem from a single source: preferences, secure
 * settings, the backup log, device-admin state, anti-theft state, scan results or version numbers.
 * Each factory fills in category, title, summary and advice strings, sets needSecure, and assigns
 * a rank from 1 to 3. The three header factories use the same ranks 1, 2 and 3 for the critical,
 * warning and info tiers. Several factories return null when their check does not apply, so
 * callers must skip null results. readVersions parses a local VERSION file into app and virusdb
 * numbers; these are the same kind of int thresholds that createAppVersionItem and
 * createVirusDbItem compare against.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.DataBackupLogger;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

public final class SecurityCheckItems {

	/**
	 * Create the item regarding whether the security service is switched on.
	 */
	public static HlCheckItem createSecurityServiceItem(Context ctx) {
		SharedPreferences sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(ctx);		
		HlCheckItem item = new HlCheckItem(1);
		item.setSummary(ctx.getString(R.string.securityServiceSummary));
		item.setAdvice(ctx.getString(R.string.securityServiceAdvice));
		item.setCategory(ctx.getString(R.string.checkCategory));
		item.setTitle(ctx.getString(R.string.securityServiceTitle));
		// The default is true, so a missing key counts as the service being on and gives rank 3.
		// Only an explicit false yields needSecure and rank 1.
		if (sharedPreference.getBoolean("security_service", true)){
			item.setNeedSecure(false);
			item.setRank(3);
		} else {
			item.setNeedSecure(true);
			item.setRank(1);
		}
		return item;
	}
	
	/**
	 * Create the item regarding whether the adb is opened by user.
	 */
	public static HlCheckItem createAdbItem(Context ctx){
		HlCheckItem item= new HlCheckItem(6);
		item.setCategory(ctx.getString(R.string.checkCategory));
		item.setTitle(ctx.getString(R.string.adbTitle));
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

		ContentResolver cv = ctx.getContentResolver();
		boolean ignoreInstall = sp.getBoolean("setting_ignore_allow_installapp", false);	
		// Any nonzero ADB_ENABLED value counts as enabled. If the setting is absent, the default 0
		// reads as disabled.
		boolean enabledAdb = Settings.Secure.getInt(cv, Settings.Secure.ADB_ENABLED, 0) != 0;
		boolean ignoreAdb = sp.getBoolean("setting_ignore_allow_adb", false);
		// The user's ignore flag overrides the real state: with ADB on but the flag set, the item
		// shows the disabled summary at rank 3.
		if (enabledAdb && !ignoreAdb) {
			item.setSummary(ctx.getString(R.string.adbEnabledSummary));
			item.setAdvice(ctx.getString(R.string.riskAdvice));
			item.setNeedSecure(true);
			item.setRank(2);
		} else {
			item.setSummary(ctx.getString(R.string.adbDisabledSummary));
			item.setAdvice(ctx.getString(R.string.adbDisabledAdvice));
			item.setNeedSecure(false);
			item.setRank(3);
		}
		return item;
	}
	
	/**
	 * Create the item regarding backup & restore.
	 */
	public static HlCheckItem createBackupItem(Context ctx){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		boolean ignoreBackup = sp.getBoolean("setting_ignore_backup_data", false);
		// A null return means no backup item at all, both when the user chose to ignore backups
		// and, below, when external storage is not mounted.
		if (ignoreBackup) return null;
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return null;
		
		long lastBackup = 0;
		BackupLogger mlogger = new DataBackupLogger(ctx);
		// Any exception from the logger leaves lastBackup at 0, so a failed read is reported the
		// same way as no backup ever made.
		try{
			lastBackup = mlogger.getLastBackupTime();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		HlCheckItem item = new HlCheckItem(9);
		item.setCategory(ctx.getString(R.string.checkCategory));
		item.setTitle(ctx.getString(R.string.backupTitle));
		if (lastBackup == 0) {
			item.setSummary(ctx.getString(R.string.noBackupSummary));
			item.setAdvice(ctx.getString(R.string.riskAdvice));
			item.setNeedSecure(true);
			item.setRank(2);
		}else {
			Date now = new Date();
			Date last = new Date(lastBackup);
			// The limit is 30 days in milliseconds, 2,592,000,000. The long literals keep this
			// product from overflowing int, whose maximum is 2,147,483,647. Because of Math.abs, a
			// stored time more than 30 days in the future also counts as outdated.
			if (Math.abs(now.getTime() - last.getTime()) > (30L * 24L * 60L * 60L * 1000L)) {
				item.setSummary(ctx.getString(R.string.backupOutdatedSummary));
				item.setAdvice(ctx.getString(R.string.riskAdvice));
				item.setNeedSecure(true);
				item.setRank(2);
			} else {
				item.setSummary(ctx.getString(R.string.backupRecentSummary));
				item.setAdvice(ctx.getString(R.string.backupRecentAdvice));
				item.setNeedSecure(false);
				item.setRank(3);
			}
		}

		return item;
	}
	
	public static HlCheckItem createDefaultItem(Context ctx){
		// Uses id 12, the same id that createInfoItem gives the info header, and fills category,
		// title and summary with the same string.
		HlCheckItem item = new HlCheckItem(12);
		
		item.setCategory(ctx.getString(R.string.defaultItemText));
		item.setTitle(ctx.getString(R.string.defaultItemText));
		
		item.setSummary(ctx.getString(R.string.defaultItemText));
		item.setAdvice(ctx.getString(R.string.genericAdvice));
		item.setNeedSecure(false);
		item.setRank(3);
		
		return item;
	}
	
	/**
	 * Create the item regarding whether device administration is active.
	 */
	public static HlCheckItem createHomeItem(Context ctx){
		// No title is set on this item, unlike the other check items.
		HlCheckItem item = new HlCheckItem(13);
		
		item.setCategory(ctx.getString(R.string.checkCategory));
		
		// ctx is cast to Activity, so calling this with a non-Activity context throws
		// ClassCastException.
		if (HomeActivity.isDeviceAdminActive((Activity)ctx)) {
			item.setSummary(ctx.getString(R.string.deviceAdminActiveSummary));
			item.setAdvice(ctx.getString(R.string.protectedAdvice));
			item.setNeedSecure(false);
			item.setRank(3);
		}else {
			item.setSummary(ctx.getString(R.string.deviceAdminInactiveSummary));
			item.setAdvice(ctx.getString(R.string.unprotectedAdvice));
			item.setNeedSecure(true);
			item.setRank(1);
		}	
		return item;
	}
	
	/**
	 * Create the item regarding cloud scan.
	 */
	public static HlCheckItem createCloudScanItem(Context ctx){
		SharedPreferences sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(ctx);		
		HlCheckItem item = new HlCheckItem(14);
		
		item.setAdvice(ctx.getString(R.string.genericAdvice));
		item.setCategory(ctx.getString(R.string.checkCategory));
		item.setTitle(ctx.getString(R.string.cloudScanTitle));
		// The default is false, so a missing key counts as cloud scan off, giving needSecure and
		// rank 2.
		if (sharedPreference.getBoolean("cloud_scan", false)){
			item.setNeedSecure(false);
			item.setSummary(ctx.getString(R.string.cloudScanOnSummary));
			item.setRank(3);
		} else {
			item.setNeedSecure(true);
			item.setSummary(ctx.getString(R.string.cloudScanOffSummary));
			item.setRank(2);
		}
		
		return item;
	}

	/**
	 * Create the item regarding whether anti-theft is running; null when no subscriber id is available.
	 */
	public static HlCheckItem createLicenseItem(Context ctx){
		String mSIM = AntiTheftUtils.getSubscriberId2(ctx);
		// A null or zero-length subscriber id makes the whole item null, so anti-theft is only
		// reported when an id exists.
		if(mSIM!=null && mSIM.length() != 0 )
		{         	    	    
			HlCheckItem item = new HlCheckItem(7);
			
			item.setCategory(ctx.getString(R.string.checkCategory));
			item.setTitle(ctx.getString(R.string.antiTheftTitle));

			// Running state comes from the PreferenceStore singleton, not from ctx's default
			// preferences.
			if (PreferenceStore.getInstance().isAntitheftRunning()){
				item.setSummary(ctx.getString(R.string.antiTheftOnSummary));
				item.setAdvice(ctx.getString(R.string.protectedAdvice));
				item.setNeedSecure(false);
				item.setRank(3);
			} else {
				item.setSummary(ctx.getString(R.string.antiTheftOffSummary));
				item.setAdvice(ctx.getString(R.string.unprotectedAdvice));
				item.setNeedSecure(true);
				item.setRank(1);
			}			
			
			return item;
		}else {
			return null;
		}
	}
	
	/**
	 * Create the critical risk item.
	 */
	public static HlCheckItem createCriticalItem(Context ctx, int criticalSize){
		// The header item carries the number of entries in its tier through setCount. Its rank 1
		// matches the rank the check factories give to their most serious results.
		HlCheckItem item = new HlCheckItem(10);
		item.setAsHeader();
		item.setSummary(ctx.getString(R.string.criticalRiskHeader));
		item.setNeedSecure(false);
		item.setRank(1);
		item.setCount(criticalSize);
		return item;
	}
	
	/**
	 * Create the warning risk item.
	 */
	public static HlCheckItem createWarningItem(Context ctx, int warningSize){
		// The warning header pairs with rank 2 check results; warningSize is stored as its count.
		HlCheckItem item = new HlCheckItem(11);
		item.setAsHeader();
		item.setSummary(ctx.getString(R.string.warningRiskHeader));
		item.setNeedSecure(false);
		item.setRank(2);
		item.setCount(warningSize);
		return item;
	}
	
	/**
	 * Create the information risk item.
	 */
	public static HlCheckItem createInfoItem(Context ctx, int infoSize){
		// The info header pairs with rank 3 check results; infoSize is stored as its count.
		HlCheckItem item = new HlCheckItem(12);
		item.setAsHeader();
		item.setSummary(ctx.getString(R.string.infoRiskHeader));
		item.setNeedSecure(false);
		item.setRank(3);
		item.setCount(infoSize);
		return item;
	}
	
	/**
	 * Create the item regarding total threat scan result.
	 */
	public static HlCheckItem createAppListItem(Context ctx, List<CoAppInfo> data){
		HlCheckItem item = new HlCheckItem(4);
		item.apps = data;
		item.setCategory(ctx.getString(R.string.checkCategory));
		item.setTitle(ctx.getString(R.string.appScanTitle));
		int trustedApps = 0;
		int hiddenApps = 0;
		int virusApps = 0;
		// Each app is counted at most once, tested in order: flagged and trusted, then flagged and
		// hidden, then virus. For example, an app that is flagged, trusted and a virus adds only
		// to trustedApps.
		for (int i=0; i<data.size();i++) {
			CoAppInfo appInfo = data.get(i);
			if (appInfo.isFlagged() && appInfo.isTrusted()) {
				trustedApps++;
			}else if(appInfo.isFlagged() && appInfo.isHidden()){
				hiddenApps++;
			}else if(appInfo.isVirus()){
				virusApps++;
		
			}
		}
		
		// This summary is always replaced in one of the branches below, so it only matters if a
		// branch is changed.
		item.setSummary(buildCountSummary(ctx,trustedApps,hiddenApps,virusApps));
		// Any nonzero count marks the whole scan as rank 1. The summary then lists only the
		// nonzero categories.
		if (trustedApps > 0 || hiddenApps > 0 || virusApps > 0){
			item.setSummary(buildCountSummary(ctx,trustedApps,hiddenApps,virusApps));
			item.setAdvice(ctx.getString(R.string.riskAdvice));
			item.setNeedSecure(true);
			item.setRank(1);
		} else {
			item.setSummary(ctx.getString(R.string.noThreatsSummary));
			item.setAdvice(ctx.getString(R.string.noThreatsAdvice));
			item.setNeedSecure(false);
			item.setRank(3);
		}
		return item;
	}
	
	/**
	 * Create the item regarding certain threat scan result.
	 */
	public static HlCheckItem createAppEntryItem(Context ctx,List<CoAppInfo> data, CoAppInfo appInfo){
		int trustedApps = 0;
		int hiddenApps = 0;
		int virusApps = 0;
		// The counts cover the whole data list, not just appInfo. appInfo only supplies the name
		// for the title.
		for (int i=0; i<data.size();i++) {
			CoAppInfo app = data.get(i);
			if (app.isFlagged() && app.isTrusted()) {
				trustedApps++;
			}else if(app.isFlagged() && app.isHidden()){
				hiddenApps++;
			}else if(app.isVirus()){
				virusApps++;
			}
		}
		
		if (trustedApps > 0 || hiddenApps > 0 || virusApps > 0){
			HlCheckItem item = new HlCheckItem(4);
			item.apps = data;
			// Builds the title as "<appScanTitle>:<app name>".
			String title = String.format("%s:%s", ctx.getString(R.string.appScanTitle), appInfo.getAppName());
			item.setCategory(ctx.getString(R.string.checkCategory));
			item.setTitle(title);
			item.setSummary(buildCountSummary(ctx,trustedApps,hiddenApps,virusApps));
			item.setAdvice(ctx.getString(R.string.riskAdvice));
			item.setNeedSecure(true);
			item.setRank(1);
			return item;
		} else {
			// When no app in data is trusted, hidden or a virus, there is no per-app entry and the
			// caller gets null.
			return null;
		}
	}
	
	/**
	 * Formats each label with its count, then joins only the nonzero parts with commas and strips
	 * a trailing comma. For example, counts 2, 0, 0 give "<trusted 2>," and then "<trusted 2>",
	 * while counts 0, 1, 3 give "<hidden 1>,<virus 3>". All zeros give an empty string.
	 */
	private static String buildCountSummary(Context ctx,int trustedApps, int hiddenApps, int virusApps ){
		String trustedLabel = ctx.getString(R.string.trustedAppsFormat);
		String hiddenLabel = ctx.getString(R.string.hiddenAppsFormat);
		String virusLabel = ctx.getString(R.string.virusAppsFormat);
		String truestedString = String.format(trustedLabel, trustedApps);
		String hiddenString = String.format(hiddenLabel, hiddenApps);
		String virusString = String.format(virusLabel, virusApps);
		StringBuffer fullString = new StringBuffer();
		
		if (trustedApps > 0) fullString.append(truestedString).append(",");
		if (hiddenApps > 0) fullString.append(hiddenString).append(",");
		if (virusApps > 0) fullString.append(virusString);
		
		String currResult = fullString.toString();
		if (currResult.endsWith(","))
			return currResult.substring(0, currResult.lastIndexOf(","));
		else
			return currResult;
	}
	
	/**
	 * Create the item regarding virus database up-to-date status check.
	 */
	public static HlCheckItem createVirusDbItem(Context ctx, int newestVdb){
		// The installed virus database number is read from bases.cvd in the app's private files
		// directory.
		final String latestCvdPath = ctx.getFilesDir().getAbsolutePath() + "/bases.cvd";		
		  
		HlCheckItem item = new HlCheckItem(2);
		
		item.setCategory(ctx.getString(R.string.checkCategory));
		item.setTitle(ctx.getString(R.string.virusDbTitle));
		// The check uses >=, so a local value equal to newestVdb counts as up to date. The summary
		// text is the same in both branches; only advice, needSecure and rank differ.
		if (PimUtils.readFileValue(latestCvdPath) >= newestVdb){
			item.setSummary(ctx.getString(R.string.virusDbSummary));
			item.setAdvice(ctx.getString(R.string.upToDateAdvice));
			item.setNeedSecure(false);
			item.setRank(3);
		} else {
			item.setSummary(ctx.getString(R.string.virusDbSummary));
			item.setAdvice(ctx.getString(R.string.updateAvailableAdvice));
			item.setNeedSecure(true);
			item.setRank(2);
		}
		
		return item;
	}
	
	/**
	 * Create the item regarding application up-to-date status check.
	 */
	public static HlCheckItem createAppVersionItem(Context ctx, int newestApp){
		HlCheckItem item = new HlCheckItem(3);
		
		item.setCategory(ctx.getString(R.string.checkCategory));
		item.setTitle(ctx.getString(R.string.appVersionTitle));
		AppInfoManager pm = new AppInfoManager();
		// This compares the installed version code of this app's own package against newestApp,
		// again with equality counting as current.
		int currappVersion = pm.getAppVersionCode(ctx.getPackageName());
		if (currappVersion >= newestApp){
			item.setSummary(ctx.getString(R.string.appVersionSummary));
			item.setAdvice(ctx.getString(R.string.upToDateAdvice));
			item.setNeedSecure(false);
			item.setRank(3);
		} else {
			item.setSummary(ctx.getString(R.string.appVersionSummary));
			item.setAdvice(ctx.getString(R.string.updateAvailableAdvice));
			item.setNeedSecure(true);
			item.setRank(2);
		}
		
		return item;
	}
	
	/**
	 * Read latest VERSION record from local file.
	 * @return [0] - app version; [1] - vdb version;
	 */
	public static int[] readVersions(Context ctx){
		// Index 0 is app, index 1 is virusdb. Both stay 0 when the file is missing or a key never
		// appears.
		int versions[] = {0,0};
		String filePath = ctx.getFilesDir().getAbsolutePath() + "/VERSION";
		File file = new File(filePath);
		if (file.exists()){
			FileInputStream fs = null;
			BufferedReader br = null;		

			try {				
				fs = new FileInputStream(file);
				br = new BufferedReader(new InputStreamReader(fs));
			    
				String line = null;
			    // Each line is trimmed and split at its first "=". For example, "app=57" gives
			    // name "app" and value "57". Keys other than app and virusdb are ignored.
			    while ((line = br.readLine()) != null) {
			    	line = line.trim();
			    	// A line without "=" gives -1 here, and substring(0, -1) throws. The same
			    	// happens for a blank line, and a non-numeric value throws
			    	// NumberFormatException. Any of these is caught by the generic catch, which
			    	// ends the loop while keeping the values already parsed.
			    	int splitPos = line.indexOf("=");
			    	String name = line.substring(0, splitPos);
			    	String value = line.substring(splitPos+1);
			    	if (name.equals("app")) 
			    		versions[0] = Integer.parseInt(value);
			    	else if (name.equals("virusdb")) 
			    		versions[1] = Integer.parseInt(value);
			    }
			} catch (FileNotFoundException e) {
				e.printStackTrace();				
			} catch (Exception e) {
				e.printStackTrace();				
			} finally {
				// Only the FileInputStream is closed; the BufferedReader wraps it and is not
				// closed separately.
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}		
		}
		return versions;
	}

}
