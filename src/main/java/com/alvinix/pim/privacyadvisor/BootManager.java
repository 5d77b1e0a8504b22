/*
 * Lists non-system apps that receive the boot-completed broadcast and switches their receivers on
 * or off. getBootApps creates one BootAppBean per receiver, grouped under its package name, and
 * records each receiver's current enabled setting. It skips system apps and excluded packages.
 * setComponentsState builds one root shell script that runs the platform pm tool for each
 * component name, and reports success only when none of those calls fails.
 */
package com.alvinix.pim.privacyadvisor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BootManager {
	private Context context;
	/**
	 * Packages that are never listed, taken from PimUtils.getExcludedPackages at construction.
	 */
	private List<String> whitelist;
	
	public BootManager(Context context) {
		this.context = context;
		
		if (this.whitelist == null) {
			this.whitelist = PimUtils.getExcludedPackages();		
		}
	}

	/**
	 * One boot receiver. componentName has the form "package/class", and enabledState holds the
	 * PackageManager enabled-state value read when the list was built.
	 */
	public static class BootAppBean extends AppBean {
		public String componentName;
		public int enabledState;
	}
	
	public final HashMap<String, ArrayList<BootAppBean>> getBootApps() {
		String packageName;
		HashMap<String, ArrayList<BootAppBean>> map = new HashMap<String, ArrayList<BootAppBean>>();
        Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
        PackageManager pm = context.getPackageManager();
        // GET_DISABLED_COMPONENTS keeps receivers that are already disabled, so they can be listed
        // and enabled again.
        List<ResolveInfo> resolves = pm.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
        
        for (ResolveInfo info : resolves) {
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(info.activityInfo.packageName, 0);
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				} 
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
        	// A failed lookup above falls through to here, so a receiver whose package cannot be
        	// found is treated as non-system and is still listed.
        	try {
        		packageName = info.activityInfo.packageName;
        		if (whitelist != null && whitelist.contains(packageName))
        			continue;
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
        	ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        	BootAppBean appBean = new BootAppBean();
        	appBean.setPackageName(info.activityInfo.packageName);
        	appBean.setIcon(info.loadIcon(pm));
        	appBean.setLabel(info.loadLabel(pm).toString());
        	// A receiver whose state was never changed reads as COMPONENT_ENABLED_STATE_DEFAULT,
        	// not ENABLED.
        	appBean.enabledState = pm.getComponentEnabledSetting(cn);
        	// This is the form that setComponentsState passes to pm.
        	appBean.componentName = info.activityInfo.packageName + "/" + info.activityInfo.name;
        	if (map.containsKey(info.activityInfo.packageName)) {
        		map.get(info.activityInfo.packageName).add(appBean);
        	} else {
        		ArrayList<BootAppBean> childList = new ArrayList<BootAppBean>();
        		childList.add(appBean);
        		map.put(info.activityInfo.packageName, childList);
        	}
        }

		return map;
	}
	
	/*
	 * Use pm command to enable/disable components
	 * i.e. pm enable <ComponentName>
	 *      pm disable <ComponentName>
	 */
	public static boolean setComponentsState(int newState, ArrayList<String> componentNames) {
		boolean result = false;
		
		// A null or empty list returns false without starting a shell.
		if (componentNames == null || componentNames.size() == 0) {
			return result;
		}
		
		// Any state other than COMPONENT_ENABLED_STATE_DISABLED, including DEFAULT, maps to
		// enable.
		String state = "enable";
		if (newState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
			state = "disable";
		}
        // The prefix sets the library path and class path that the pm tool needs when launched
        // directly through app_process. rc starts at 0, and each failing call sets it to 1.
        String command = "export LD_LIBRARY_PATH=/vendor/lib:/system/lib; base=/system; export CLASSPATH=$base/framework/pm.jar; rc=0; ";
        for (int i = 0; i < componentNames.size(); i++) {
        	// escape single quotes so the name stays one shell argument
    		command += "app_process $base/bin com.android.commands.pm.Pm " + state + " '"
    				+ String.valueOf(componentNames.get(i)).replace("'", "'\\''") + "' || rc=1;";
        }
        
        // Exiting with rc makes the script fail if any call failed, even when the last one
        // succeeded. With three names where only the second fails, the exit code is 1 and the
        // result is false.
        command += "exit $rc"; 
        
        int pmResult = -1;
        try {
        	pmResult = PimUtils.runRootCommand(command);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        // A -1 from an exception or from a failed shell also gives false.
        if (pmResult == 0) {
        	result = true;
        }
        return result;
	}
}
