/*
 * Builds the list of installed apps for the advisor, each tagged with the permission groups its
 * requested permissions satisfy. loadAllApps and loadAppsByGroup make the same pass over installed
 * packages. Each pass skips packages without a version name or on the excluded list, builds an
 * AppBean, matches its permissions against group definitions from PimUtils, and files it as a user
 * or system app. The result is flat: a header bean with a count, then that section's apps, with
 * user apps before system apps. Group definitions are reloaded at the start of each load, and
 * packages that match no group are dropped.
 */
package com.alvinix.pim.privacyadvisor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;
import java.util.List;

public final class AppListLoader {
	/**
	 * Group definitions cached from PimUtils. Each load call refreshes them, and
	 * matchPermissionGroups fills them lazily if they are still null.
	 */
	private List<PermissionInfo> permissionGroups;
	private Context context;
	/**
	 * Package names that are never listed, taken from PimUtils.getExcludedPackages at
	 * construction.
	 */
	private List<String> excludedPackages;

	public AppListLoader(Context context) {
		this.context = context;
		
		if (this.excludedPackages == null) {
			this.excludedPackages = PimUtils.getExcludedPackages();		
		}
	}
	
	public final ArrayList<AppBean> loadAllApps() {
		ArrayList<AppBean> result = new ArrayList<AppBean>();
		ArrayList<AppBean> userApplist = new ArrayList<AppBean>();
		ArrayList<AppBean> systemApplist = new ArrayList<AppBean>();
		ApplicationInfo appInfo;
		
		this.loadPermissionGroups();
		PackageManager pm = context.getPackageManager();
		// Any package whose later lookups throw is logged and skipped by the catch at the end of
		// the loop body, so one bad package does not abort the list.
		List<ApplicationInfo> appInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < appInfos.size(); i++) {
			try {
				appInfo = appInfos.get(i);
				
				PackageInfo pkgInfo = pm.getPackageInfo(appInfo.packageName, 0);
				String versionName = pkgInfo.versionName;
				
				// Packages that report no version name are left out entirely.
				if (versionName == null)	continue;
				
				String packageName = appInfo.packageName;
				if (this.excludedPackages != null 
						&& this.excludedPackages.contains(packageName))
						continue;
			
				CharSequence labelSeq = pm.getApplicationLabel(appInfo);
				String label = labelSeq == null ? null : labelSeq.toString();
				Drawable icon = pm.getApplicationIcon(appInfo);
				versionName = pm.getPackageInfo(packageName, 0).versionName;
				
				// An empty or missing label falls back to the package name, so the row still shows
				// some text.
				if (label == null || label.length() == 0) {
					label = packageName;
				}
				AppBean appBean = new AppBean();
				appBean.setLabel(label);
				appBean.setPackageName(packageName);
				appBean.setIcon(icon);
				appBean.setVersionName(versionName);
				
				/*
				 * try to find package group object
				 */
				ArrayList<PermissionInfo> permissions = findPackageGroups(context, packageName);
				appBean.setPermissions(permissions);
				// Apps that satisfy no group are not shown. findPackageGroups returns an empty
				// list on any failure, so lookup errors also end here.
				if (permissions == null || permissions.size() == 0) {
					continue;
				}
				// A clear FLAG_SYSTEM bit means a user-installed app. Updated system apps still
				// carry the flag and count as system.
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					appBean.setSystem(false);
					userApplist.add(appBean);
				} else {
					appBean.setSystem(true);
					systemApplist.add(appBean);
				} 
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}
		

		// A header bean carries only a label and the header flag, with no package name. With 12
		// user apps, its label is the userApps string followed by " (12)".
		if (userApplist.size() > 0) {
			AppBean headerBean = new AppBean();
			String userStr = context.getString(R.string.userApps) + " (" + userApplist.size() + ")";
			headerBean.setLabel(userStr);
			headerBean.markHeader();
			result.add(headerBean);
			result.addAll(userApplist);
		}
		if (systemApplist.size() > 0) {
			AppBean headerBean = new AppBean();
			String systemStr = context.getString(R.string.systemApps) + " (" + systemApplist.size() + ")";
			headerBean.setLabel(systemStr);
			headerBean.markHeader();
			result.add(headerBean);
			result.addAll(systemApplist);
		}
		
		return result;
	}
	
	/**
	 * Runs the same pass as loadAllApps but keeps only apps whose matched groups include one whose
	 * display name equals groupName, compared case-sensitively. A null groupName throws inside the
	 * try for each app, so the result is then empty.
	 */
	public final ArrayList<AppBean> loadAppsByGroup(String groupName) {
		ArrayList<AppBean> result = new ArrayList<AppBean>();
		ArrayList<AppBean> userApplist = new ArrayList<AppBean>();
		ArrayList<AppBean> systemApplist = new ArrayList<AppBean>();
		ApplicationInfo appInfo;
		
		this.loadPermissionGroups();
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> appInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		app_loop:for (int i = 0; i < appInfos.size(); i++) {
			try {
				appInfo = appInfos.get(i);
				
				PackageInfo pkgInfo = pm.getPackageInfo(appInfo.packageName, 0);
				String versionName = pkgInfo.versionName;
				
				if (versionName == null)	continue;
				
				String packageName = appInfo.packageName;
				if (this.excludedPackages != null 
						&& this.excludedPackages.contains(packageName))
						continue;
			
				CharSequence labelSeq = pm.getApplicationLabel(appInfo);
				String label = labelSeq == null ? null : labelSeq.toString();
				Drawable icon = pm.getApplicationIcon(appInfo);
				versionName = pm.getPackageInfo(packageName, 0).versionName;
				
				if (label == null || label.length() == 0) {
					label = packageName;
				}
				AppBean appBean = new AppBean();
				appBean.setLabel(label);
				appBean.setPackageName(packageName);
				appBean.setIcon(icon);
				appBean.setVersionName(versionName);
				
				/*
				 * try to find package group object
				 */
				ArrayList<PermissionInfo> permissions = findPackageGroups(context, packageName);
				appBean.setPermissions(permissions);
				if (permissions == null || permissions.size() == 0) {
					continue;
				}

				// The first matching group files the app, and the labelled continue moves on to
				// the next package. An app that matches two groups with the same name is therefore
				// added only once.
				for (PermissionInfo groupInfo : permissions) {
					if(groupName.equals(groupInfo.getName())){
						if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
							appBean.setSystem(false);
							userApplist.add(appBean);
						} else {
							appBean.setSystem(true);
							systemApplist.add(appBean);
						} 
						continue app_loop;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}
		

		if (userApplist.size() > 0) {
			AppBean headerBean = new AppBean();
			String userStr = context.getString(R.string.userApps) + " (" + userApplist.size() + ")";
			headerBean.setLabel(userStr);
			headerBean.markHeader();
			result.add(headerBean);
			result.addAll(userApplist);
		}
		if (systemApplist.size() > 0) {
			AppBean headerBean = new AppBean();
			String systemStr = context.getString(R.string.systemApps) + " (" + systemApplist.size() + ")";
			headerBean.setLabel(systemStr);
			headerBean.markHeader();
			result.add(headerBean);
			result.addAll(systemApplist);
		}
		
		return result;
	}
	
	/**
	 * Rebuilds the cache from resources on every call: normal groups first, then tracking groups.
	 */
	private void loadPermissionGroups() {
        this.permissionGroups = PimUtils.getPermissionGroups(context, PimUtils.PERMISSIONS_TYPE_ALL);
	}
	
	/*
	 * Try to find a permission group which contains permissions of the specified package.
	 */
	public final ArrayList<PermissionInfo> findPackageGroups(Context context, String packageName) {
		// Returns the groups matched by the package's requested permissions. The result is an
		// empty list, not null, when the package requests nothing, cannot be found, or matching
		// throws. It uses the context argument for the PackageManager rather than the field.
		ArrayList<PermissionInfo> result = new ArrayList<PermissionInfo>();
		
		try {
			ArrayList<String> permissionsInPkg = new ArrayList<String>();
			String[] requestedPermissions = context.getPackageManager().getPackageInfo(packageName,
							PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (requestedPermissions != null) {
				for (int i = 0; i < requestedPermissions.length; i++) {
					permissionsInPkg.add(requestedPermissions[i]);
				}
			}
			
	        // Without this guard, a non-lither group with an empty permission list would match a
	        // package that requests nothing, because a count of 0 equals a size of 0.
	        if (permissionsInPkg.size() > 0) {
	        	matchPermissionGroups(result, permissionsInPkg);
	        	
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return result;
	}

	/**
	 * Clears validGroups and refills it in place. A lither group matches when the package requests
	 * at least one of its permissions; any other group matches only when every permission in it is
	 * requested. For example, with group {A, B} and a package requesting only A, count is 1: a
	 * lither group matches, any other does not.
	 */
	private void matchPermissionGroups(ArrayList<PermissionInfo> validGroups, ArrayList<String> permissionsInPkg) {
		// Covers calls to findPackageGroups made before any load method has filled the cache.
		if (this.permissionGroups == null)	this.loadPermissionGroups();
		
		validGroups.clear();
		for (PermissionInfo group : this.permissionGroups) {
				int count = 0;
				ArrayList<String> permissionsInGroup = group.getPermissions();
				for (int i = 0; i < permissionsInGroup.size(); i++) {
					if (permissionsInPkg.contains(permissionsInGroup.get(i))) {
						count++;
					}
				}
				
				if (group.getPermissionType() == PimUtils.PERMISSION_TYPE_LITHER) {
					if (count > 0) {
						validGroups.add(group);
					}
				} else {
					if (count == permissionsInGroup.size()) {
						validGroups.add(group);
					}
				}
		}
	}
}
