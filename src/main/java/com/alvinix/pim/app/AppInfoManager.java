/*
 * Builds lists of RunningAppItem entries for installed apps, launcher activities and running
 * processes. It also answers version, memory and process-count queries through the PackageManager
 * and ActivityManager taken from the application context at construction. Most installed-app
 * builders sort by display label, keep only the first app for each label and use version "0" when
 * a package lookup fails. Several take caller-owned sets of package names that decide which items
 * are marked selected or checked, and some add to those sets.
 */
package com.alvinix.pim.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.view.View;

import com.alvinix.pim.sbackup.SelectionChecker;
import com.alvinix.pim.sbackup.common.CommonBackup;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppInfoManager {
		
	@SuppressWarnings("unused")
	private static final String TAG = "AppInfoManager";
	/**
	 * Application-wide context; its package name is used to leave this app out of several lists.
	 */
	private Context m_context;
	private ActivityManager mActivityMgr;
    private PackageManager mPackageMgr;
	
	/**
	 * Takes the context from the application's static getter, so that context must exist before an
	 * instance is created.
	 */
	public AppInfoManager() {
		m_context = ComodoPimApplication.getContext();
		mActivityMgr = (ActivityManager)m_context.getSystemService(Context.ACTIVITY_SERVICE);
		mPackageMgr = m_context.getPackageManager();
	}
	
	/**
	 * Clears the list and fills it with every installed app, system apps included.
	 */
	private void getAllApps(List<ListItem> appList) {
		appList.clear();
		getInstallApps(appList, true);
	}

    private void getAllPackages(List<ListItem> appList) {
    	appList.clear();
    	getInstalledPackages(appList, true);
    }
	
	/**
	 * Counts distinct display labels rather than packages: three packages labelled Mail, Mail and
	 * Maps give 2. System apps are included.
	 */
	public int getAppsCount() {
		Set<String> nameSet = new HashSet<String>();
		List<ApplicationInfo> packages = mPackageMgr.getInstalledApplications(PackageManager.GET_META_DATA);  
		for (ApplicationInfo appInfo : packages) {  
			String label = getApplicationName(appInfo);
			if (!nameSet.contains(label)) {
				nameSet.add(label);
			}
		}
		return nameSet.size();
    }
	
	/**
	 * Falls back to ApplicationInfo.name, the Application class name, which can be null, when the
	 * label resources cannot be loaded.
	 */
	private String getApplicationName(ApplicationInfo appInfo) {
		String strRet = null;
		try {
			strRet = appInfo.loadLabel(mPackageMgr).toString();
		} catch (Resources.NotFoundException e) {
			strRet = appInfo.name;
		}
		return strRet;
	}
	
	/**
	 * Returns 0 when the package is not installed or the lookup fails.
	 */
	public int getAppVersionCode(String pkg){
		int versioncode = 0;

		PackageInfo pi;
		try {
			pi = mPackageMgr.getPackageInfo(pkg, 0);
			versioncode = pi.versionCode;
		} catch (Exception e) {
			AppLogger.error("VersionInfo", "Exception", e);
		}

		return versioncode;
	}
	
	/**
	 * Reads the version code from an APK file on disk without installing it; returns 0 when the
	 * archive cannot be parsed.
	 */
	public int getAppVersionCodeFromApk(String apkFile){
		int versioncode = 0;
		try{
			PackageInfo packageInfo = mPackageMgr.getPackageArchiveInfo(apkFile, 0);
			if(packageInfo!=null)
				versioncode = packageInfo.versionCode;	
		}catch (Exception e) {
			  AppLogger.debug("AppInfoManager", e.getMessage());
		}
		return versioncode;
	}

	/**
	 * Returns "" when the package is not found; otherwise returns the raw versionName, which can
	 * itself be null.
	 */
	public String getAppVersionName(String pkg){
		String versionname = "";
		PackageInfo pi;
		try {
			pi = mPackageMgr.getPackageInfo(pkg, 0);
			versionname = pi.versionName ;
			String tmp = "00";
			if(versionname!=null && versionname.length()>0){
				tmp = versionname;
			}
		} catch (Exception e) {
			AppLogger.error("VersionInfo", "Exception", e);
		}

		return versionname;
	}

	/**
	 * Get App version name form specific apk
	 * 
	 * @param apkFile
	 */
	public float getAppVersionNameFromApk(String apkFile) {
		// Keeps only the first two dot-separated parts before parsing. "1.2.3" has its second dot
		// at index 3, so it becomes "1.2" and gives 1.2f. "3" has no dot and gives 3.0f. Text that
		// is not a number, such as "1.2-beta", throws inside the try and leaves 0.0f.
		float dVersionName = 0.0f;
        try {
            PackageInfo packageInfo = mPackageMgr.getPackageArchiveInfo(apkFile, 0);
            if (packageInfo != null) {
            	String sVersionName =packageInfo.versionName;
	                if ((sVersionName != null)
	                    && (sVersionName.length() > 0)) {
	            	int secondDot = sVersionName.indexOf('.', sVersionName.indexOf('.') + 1);
	            	if (secondDot > 0) {
	            		sVersionName = sVersionName.substring(0, secondDot);
	            	}
	            	dVersionName = Float.parseFloat(sVersionName);
            	}
            }
        } catch (Exception e) {
            AppLogger.debug("AppInfoManager", e.getMessage());
        }
		return dVersionName;
	}

	private void getInstallApps(List<ListItem> appList, boolean showSystemApp) {
		List<ApplicationInfo> packages = mPackageMgr.getInstalledApplications(PackageManager.GET_META_DATA);
		// Sorting by display name first means that, when two apps share a label, the one earlier
		// in that order is kept.
		Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(mPackageMgr));
		Set<String> nameSet = new HashSet<String>();
		
		for (ApplicationInfo appInfo : packages) {
			// System app
			String label = getApplicationName(appInfo);
			AppLogger.debug("AppInfoManager", label);
			// System apps are skipped only when showSystemApp is false; their label is still
			// loaded and logged first.
			if (!showSystemApp && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				continue;
			}
			
			if (!nameSet.contains(label)) {
				RunningAppItem appItem = new RunningAppItem();
				nameSet.add(label);
				appItem.appName = label;
				appItem.icon = appInfo.loadIcon(mPackageMgr);
				appItem.packageName2 = appInfo.packageName;
				try {
					// When the package lookup fails the item is still added, with version "0".
					appItem.versionName = mPackageMgr.getPackageInfo(appInfo.packageName, 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					appItem.versionName = "0";
				}
				appList.add(appItem);
			}
		}
	}

	/**
	 * Puts system apps in simList and all others in phoneList, leaving out this app's own package.
	 * Each kept item whose package is in phoneChecked is marked selected and its package is added
	 * to simChecked, so the caller's set changes. whiteList only sets checked.
	 */
	public void getInstallAppsSepreate(List<ListItem> phoneList, List<ListItem> simList, Set<String> phoneChecked,
	        Set<String> simChecked, HashSet<String> whiteList) {
		phoneList.clear();
		simList.clear();
		List<ApplicationInfo> packages = mPackageMgr.getInstalledApplications(PackageManager.GET_META_DATA);
		Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(mPackageMgr));
		Set<String> nameSet = new HashSet<String>();
		String currentPackageName = m_context.getPackageName();
		for (ApplicationInfo appInfo : packages) {
			// System app
			String label = getApplicationName(appInfo);
			// The own package is skipped before the label check, so it never takes a label away
			// from another app.
			if (appInfo.packageName.equals(currentPackageName))
				continue;
			if (!nameSet.contains(label)) {
				RunningAppItem appItem = new RunningAppItem();
				nameSet.add(label);
				appItem.appName = label;
				appItem.icon = appInfo.loadIcon(mPackageMgr);
				appItem.packageName2 = appInfo.packageName;

				if (whiteList.contains(appItem.packageName2)
				        || appItem.packageName2.equals(m_context.getPackageName())) {
					appItem.checked = true;
				}

				if (phoneChecked.contains(appItem.packageName2)) {
					appItem.selected = true;
					simChecked.add(appItem.packageName2);
				}

				try {
					appItem.versionName = mPackageMgr.getPackageInfo(appInfo.packageName, 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					appItem.versionName = "0";
				}

				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
					simList.add(appItem);
				else
					phoneList.add(appItem);

			}
		}
	}
	/**
	 * Single-list variant with only non-system apps and a hardcoded library package left out.
	 * Unlike the other variant it keeps this app's own package, which is then marked checked.
	 * Mirroring selections into simChecked works the same way.
	 */
	public void getInstallAppsSepreate(List<ListItem> appList, Set<String> phoneChecked,
	        Set<String> simChecked, HashSet<String> whiteList) {
		appList.clear();
		
		List<ApplicationInfo> packages = mPackageMgr.getInstalledApplications(PackageManager.GET_META_DATA);
		Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(mPackageMgr));
		Set<String> nameSet = new HashSet<String>();
		
		for (ApplicationInfo appInfo : packages) {
			// Skip system apps
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				String label = getApplicationName(appInfo);
				
			if (appInfo.packageName.equals("com.alvinix.pimsecure_lib")) continue;
			if (!nameSet.contains(label)) {
				RunningAppItem appItem = new RunningAppItem();
				nameSet.add(label);
				appItem.appName = label;
				appItem.icon = appInfo.loadIcon(mPackageMgr);
				appItem.packageName2 = appInfo.packageName;
				
				if (whiteList.contains(appItem.packageName2) || appItem.packageName2.equals(m_context.getPackageName()))
					appItem.checked = true;
				
				if (phoneChecked.contains(appItem.packageName2) ) {
					appItem.selected = true;
					simChecked.add(appItem.packageName2);
				}
				
				try {
					appItem.versionName = mPackageMgr.getPackageInfo(appInfo.packageName, 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					appItem.versionName = "0";
				}
				appList.add(appItem);
			}
			}
		}
	}
    /**
     * Unlike getInstallApps this list is not sorted, so for duplicate labels the first package in
     * PackageManager order wins. A null versionName becomes the text "null" through the string
     * concatenation.
     */
    private void getInstalledPackages(List<ListItem> appList, boolean showSystemApp) {
    	List<PackageInfo> packages = mPackageMgr.getInstalledPackages(PackageManager.GET_META_DATA); 
		Set<String> nameSet = new HashSet<String>();
    	for (PackageInfo info : packages) {
    		String label = getApplicationName(info.applicationInfo);
    		if (!showSystemApp && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
    			continue;
    		}
    		if (!nameSet.contains(label)) {
    			RunningAppItem appItem = new RunningAppItem();
    			nameSet.add(label);
    			appItem.appName = label;
				appItem.icon = info.applicationInfo.loadIcon(mPackageMgr);
    			appItem.packageName2 = info.packageName;
    			appItem.versionName = "" + info.versionName;
    			appList.add(appItem);
    		}
    	}
    }

	/**
	 * Fills an AppRecord: size is available memory in KB and enabled is the low-memory flag.
	 * score, title and remark come from /proc/meminfo.
	 */
	public AppRecord getMemoryInfo(Context context){
		AppRecord appinfo = new AppRecord();
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// 获取系统的可用内存大小 (KB)
		appinfo.size = mi.availMem>>10;

		// 用来判断设备的内存是否处于低内存运行状态
		appinfo.enabled = mi.lowMemory;

		try
		{
		 // Reads the kernel meminfo through a shell cat and stops at the first line containing
		 // MemTotal.
		 Process pp=Runtime.getRuntime().exec("cat /proc/meminfo"); 
		  BufferedReader br=new BufferedReader(new InputStreamReader(pp.getInputStream()));
		  String str;
		  			do{
		    str=br.readLine();
		  }while(!str.contains("MemTotal"));
		  br.close();
		  pp.destroy();
		  
			// The second whitespace-separated field is the total in KB: "MemTotal:  3915776 kB"
			// splits into MemTotal:, 3915776 and kB, giving 3915776.
			appinfo.score = Float.parseFloat(str.split("\\s+")[1]);

			appinfo.title = str;
			
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		// Any failure while reading or parsing leaves score at Integer.MAX_VALUE and stores the
		// exception text in remark.
		appinfo.score = Integer.MAX_VALUE;

		  appinfo.remark = e.toString();
		}

		return appinfo;
	}

    /**
     * Sorts running processes into three lists by their first package. Packages in systemSet go to
     * systemChecked, other system apps to systemList and the rest to userList. Returns the total
     * number of entries across the three lists.
     */
    public int getRunningProcess(List<ListItem> systemList, List<ListItem> userList,
    		List<ListItem> systemChecked, HashSet<String> systemSet, HashSet<String> userSet) {
    	systemList.clear();
    	userList.clear();
    	systemChecked.clear();
    	List<ActivityManager.RunningAppProcessInfo> processes = mActivityMgr.getRunningAppProcesses();    
    	
		DecimalFormat df = new DecimalFormat("###.00");
		String currentPackageName = m_context.getPackageName();
    	for (ActivityManager.RunningAppProcessInfo info : processes) {
    		String[] pkgList = info.pkgList;
    		try {
				// Only the first package of each process is used; a process whose package cannot
				// be resolved is skipped.
				String pkgName = pkgList[0];
				if(currentPackageName.equals(pkgName))
					continue;
				
    			RunningAppItem appItem = new RunningAppItem((byte) 0);
    			ApplicationInfo appInfo = mPackageMgr.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);    			
    			appItem.packageName2 = appInfo.packageName;
    			appItem.appName = "" + getApplicationName(appInfo);
    			appItem.icon = appInfo.loadIcon(mPackageMgr);
    			appItem.pid = info.pid;
    			int[] pids = {appItem.pid};					
    			Debug.MemoryInfo[] memInfos = mActivityMgr.getProcessMemoryInfo(pids);
    			Debug.MemoryInfo memInfo = memInfos[0];
    			// getTotalPss is in KB, and memoryMb shows it in MB with "###.00", so 51200 KB
    			// gives "50.00". cpuPercent keeps the raw KB as the running total for merges.
    			float pss = memInfo.getTotalPss();
    	        appItem.memoryMb = df.format(pss/1024.0f);    	        
    	        appItem.cpuPercent = pss;
    	        // Membership in userSet marks the item selected.
    	        if (userSet.contains(appInfo.packageName)) {
    	        	appItem.selected = true;
    	        }
    	        // A package in systemSet goes to systemChecked before the system-flag test and is
    	        // also added to userSet, so the caller's set grows.
    	        if (systemSet.contains(appInfo.packageName)) {
    	        	appItem.selected = true;
        			userSet.add(appInfo.packageName);
    	        	// When an equal item, as decided by RunningAppItem equality, is already
    	        	// listed, its PSS is summed and the MB text recomputed: 30720 + 20480 KB gives
    	        	// "50.00". Otherwise the new item is added.
    	        	if (systemChecked.contains(appItem)) {
    	        		RunningAppItem item = (RunningAppItem)systemChecked.get(systemChecked.indexOf(appItem));
    	        		item.cpuPercent += appItem.cpuPercent;
    	        		item.memoryMb = df.format(item.cpuPercent / 1024.0f);
    	        	} else {
    	        		systemChecked.add(appItem);
    	        	}
	            } else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
	        			if (systemList.contains(appItem)) {
	        				RunningAppItem item = (RunningAppItem)systemList.get(systemList.indexOf(appItem));
        					item.cpuPercent += appItem.cpuPercent;
        					item.memoryMb = df.format(item.cpuPercent / 1024.0f);
	            		} else {
	            			systemList.add(appItem);
	            		}
    			} else {
    				if (userList.contains(appItem)) {
	        				RunningAppItem item = (RunningAppItem)userList.get(userList.indexOf(appItem));
        					item.cpuPercent += appItem.cpuPercent;
        					item.memoryMb = df.format(item.cpuPercent / 1024.0f);
	            		} else {
	            			userList.add(appItem);
	            		}
    			}
    		} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
    	}
		return systemList.size() + systemChecked.size() + userList.size();
    }

    /**
     * Counts distinct first packages among running processes, excluding this app; a process whose
     * package list throws is skipped. Only the map keys matter for the count.
     */
    public Integer getRunningProcessCount() {
    	int count = 0;
    	List<ActivityManager.RunningAppProcessInfo> processes = mActivityMgr.getRunningAppProcesses();
    	Map<String, Object> nameMap = new HashMap<String, Object>();    	
    	String currentPackageName = m_context.getPackageName();	   
    	for (ActivityManager.RunningAppProcessInfo info : processes) {
    		String[] pkgList = info.pkgList;
    		try {
				String pkgName = pkgList[0];
				if(currentPackageName.equals(pkgName))
					continue;				
				if (!nameMap.containsKey(pkgName)) {
					nameMap.put(pkgName, null);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
    	count = nameMap.size();    	
		return count;
    }
 
		/**
		 * Lists launcher activities sorted by label, one per label, without the hardcoded library
		 * package. Packages in phoneChecked go to simList marked selected; all others go to
		 * phoneList. An app with two launcher activities under different labels appears twice.
		 */
		public void getUserActivities(List<ListItem> phoneList, List<ListItem> simList,
		        Set<String> phoneChecked) {
		
			phoneList.clear();
			simList.clear();


Intent filterIntent = new Intent(Intent.ACTION_MAIN, null);
filterIntent.addCategory(Intent.CATEGORY_LAUNCHER);
List<ResolveInfo> appInfoList = mPackageMgr.queryIntentActivities(filterIntent, 0);
Collections.sort(appInfoList, new ResolveInfo.DisplayNameComparator(mPackageMgr));
Set<String> nameSet = new HashSet<String>();

for (ResolveInfo info : appInfoList) {

			String label = info.loadLabel(mPackageMgr).toString();
			if (info.activityInfo.packageName.equals("com.alvinix.pimsecure_lib"))
				continue;
			if (!nameSet.contains(label)) {
				RunningAppItem appItem = new RunningAppItem();
				nameSet.add(label);
				appItem.appName = label;
				appItem.icon = info.loadIcon(mPackageMgr);

				appItem.packageName2 = info.activityInfo.packageName;
				try {
					appItem.versionName = mPackageMgr.getPackageInfo(info.activityInfo.packageName, 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					appItem.versionName = "0";
				}

				if (phoneChecked.contains(appItem.packageName2)) {
					appItem.selected = true;
					simList.add(appItem);
				} else {
					phoneList.add(appItem);
				}

			}
		}
    }

    /**
     * get the user's apps info 
     */
	public void getUserAppsForBackup(List<ListItem> appList, CommonBackup backupHandler, 
			View.OnClickListener listener, SelectionChecker<RunningAppItem> checker) {
	//get the all intallation apps in the phone. 
		appList.clear();
		// Clears first because getInstallAppsForBackup only appends.
		getInstallAppsForBackup(appList, backupHandler, listener, checker);
	}
	
	
	/**
	 to get the all install apps 
	 */
	private void getInstallAppsForBackup(List<ListItem> appList, CommonBackup backupHandler, 
			View.OnClickListener listener, SelectionChecker<RunningAppItem> checker) {
		// Builds backup entries for non-system apps only, one per label in sorted order. code
		// numbers the kept items from 0 in that order, label holds the APK path, memoryBytes2
		// holds its file size, and selected comes from the checker.
		List<ApplicationInfo> packages = mPackageMgr.getInstalledApplications(
				PackageManager.GET_META_DATA);
		
		Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(mPackageMgr));
		Set<String> nameSet = new HashSet<String>();
		int code = 0;
		for (ApplicationInfo appInfo : packages) {
			// System app
			String label = appInfo.loadLabel(mPackageMgr).toString();
			AppLogger.info("AppInfoManager", label);
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				continue;
			}

			if (!nameSet.contains(label)) {
				RunningAppItem appItem = new RunningAppItem();
				nameSet.add(label);
				appItem.code = code++;
				appItem.appName = label;
				appItem.icon = appInfo.loadIcon(mPackageMgr);

				appItem.label = appInfo.sourceDir;
				
				try {
				  File file = new File(appItem.label);
				  // File.length returns 0 for a missing file, so an unreadable path gives size 0
				  // rather than an error.
				  appItem.memoryBytes2 = file.length();
				}catch(Exception e) {
					e.printStackTrace();
				}
				
				appItem.clickListener = listener;
				appItem.packageName2 = appInfo.packageName;
				appItem.selected = checker.check(appItem);
			    AppLogger.info("AppInfoManager", appItem.packageName2);
				
				try {
					appItem.versionName = mPackageMgr.getPackageInfo(appInfo.packageName, 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					appItem.versionName = "0";
				}
				appList.add(appItem);
			}
		}
	}
	
    /**
     * Get User installed Packages
     * 
     * @param appList
     */
	private void getUserPackages(List<ListItem> appList) {
		// Fills the list with non-system packages only, through getInstalledPackages with
		// showSystemApp false.
		appList.clear();
		getInstalledPackages(appList, false);
	}
	
    public void killProcess(String pkgName) {
    	// killBackgroundProcesses was added in API level 8; older releases fall back to
    	// restartPackage.
    	if (Build.VERSION.SDK_INT >= 8) {
    		mActivityMgr.killBackgroundProcesses(pkgName);
		} else {
			mActivityMgr.restartPackage(pkgName);
		}
    }

}
