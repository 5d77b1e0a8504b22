/*
 * Shared helpers: running shell commands as root, copying raw resources into private files, a
 * fixed excluded-package list, building permission group definitions from resource arrays, and
 * small preference and database accessors. Each kind of group is built from five parallel resource
 * arrays read index by index (ids, names, infos, permission lists and match types), so the arrays
 * of one kind must line up. The root helpers return the shell's exit code, or -1 when starting or
 * talking to the process fails.
 */
package com.alvinix.pim.privacyadvisor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.preference.PreferenceManager;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class PimUtils {

	/**
	 * Selectors for getPermissionGroups. ALL returns the normal groups followed by the tracking
	 * groups.
	 */
	public static final int PERMISSIONS_TYPE_ALL = 0;
	public static final int PERMISSIONS_TYPE_TRACKING = 1;
	public static final int PERMISSIONS_TYPE_NORMAL = 2;
	
	// a group of this type matches when the package requests any one of its permissions
	public static final int PERMISSION_TYPE_LITHER = 1;
	
    /**
     * Prints the command, then feeds it and an exit line to a root shell and waits for it to
     * finish. The return value is the shell's exit value, so a script that ends with its own exit
     * decides the result.
     */
    public static int runRootCommand(String command) {
        System.out.println(command);

        int exitCode = -1;
        try {
            String suPath = "su";
            // Uses "cmssu" once the application class's static disclaimer flag is set. Any failure
            // reading the flag falls back to plain su.
            try {
                if (ComodoPimApplication.disclaimerAccepted) {
                    suPath = "cmssu";
                } else {
                    suPath = "su";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                suPath = "su";
            }
            Process process = Runtime.getRuntime().exec(suPath);

            OutputStream outputStream = process.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            // The trailing newline makes the shell run the line. The exit written after it ends
            // the shell if the command does not exit on its own.
            dataOutputStream.writeBytes(command + "\n");
            dataOutputStream.flush();

            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            dataOutputStream.close();
            outputStream.close();

            // waitFor blocks the calling thread until the shell ends, so a call on the UI thread
            // stalls it for as long as the commands run.
            process.waitFor();
            exitCode = process.exitValue();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exitCode;
    }

    /**
     * Behaves like runRootCommand but always starts plain su.
     */
    public static int runSuCommand(String command) {
        System.out.println(command);

        int exitCode = -1;
        try {
            Process process = Runtime.getRuntime().exec("su");

            OutputStream outputStream = process.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            dataOutputStream.writeBytes(command + "\n");
            dataOutputStream.flush();

            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            dataOutputStream.close();
            outputStream.close();

            process.waitFor();
            exitCode = process.exitValue();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exitCode;
    }

    /**
     * Copies a raw resource into a private app file of that name and returns true only when the
     * whole resource was written. Both streams are closed in finally, and errors from closing are
     * ignored.
     */
    public static boolean copyRawResourceToFile(int resourceId, String filename,
                                                Context context) {
        boolean succ = false;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            inputStream = context.getResources().openRawResource(resourceId);
            // MODE_PRIVATE replaces the contents of an existing file with the same name.
            fileOutputStream = context.openFileOutput(filename,
                    Context.MODE_PRIVATE);

            byte[] buffer = new byte[2048];
            int count = 0;

            while ((count = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, count);
            }

            succ = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
        }

        return succ;
    }

    /**
     * Builds a new list on each call, so a caller can change its copy without affecting others. It
     * holds eight fixed names, including system_server and the phone, contacts and messaging
     * packages.
     */
    public static ArrayList<String> getExcludedPackages() {
		ArrayList<String> result = new ArrayList<String>();
		result.add("com.android.phone");
		result.add("com.android.contacts");
        result.add("com.android.mms");
        result.add("system_server");
        result.add("com.alvinix.privacyadvisor");
        result.add("com.alvinix.pimsecure");
        result.add("com.alvinix.mobile.cmsantitheft");
        result.add("com.alvinix.batterysaver");
		return result;
	}
	
	/**
	 * Maps each group id to its display name, loading normal groups first and then tracking
	 * groups. A tracking id equal to a normal id therefore overwrites the normal name. Each names
	 * array must be at least as long as its ids array.
	 */
	public static HashMap<Integer, String> getResourceNameMap(Context context) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		
		int[] identifiers = context.getResources().getIntArray(R.array.trackingGroupIds);
		int[] optypes = context.getResources().getIntArray(R.array.normalGroupIds);
		
		String[] groups = context.getResources().getStringArray(R.array.trackingGroupNames);
		String[] optypegroups = context.getResources().getStringArray(R.array.normalGroupNames);

        for (int i = 0; i < optypes.length; i++) {
            map.put(optypes[i], optypegroups[i]);
        }
        for (int i = 0; i < identifiers.length; i++) {
            map.put(identifiers[i], groups[i]);
        }

		return map;
	}
	
	/**
	 * For ALL, calls itself twice, normal before tracking. Each kind builds one PermissionInfo per
	 * entry in its ids array, taking the name, info, permission list and match type from the same
	 * index. A shorter parallel array throws ArrayIndexOutOfBoundsException.
	 */
	public static ArrayList<PermissionInfo> getPermissionGroups(Context context, int type) {
		ArrayList<PermissionInfo> groups = new ArrayList<PermissionInfo>();
		
		if (type == PERMISSIONS_TYPE_ALL) {
			ArrayList<PermissionInfo> groups2 = getPermissionGroups(context, PERMISSIONS_TYPE_NORMAL);
			ArrayList<PermissionInfo> groups1 = getPermissionGroups(context, PERMISSIONS_TYPE_TRACKING);
			groups.addAll(groups2);
			groups.addAll(groups1);
		} else if (type == PERMISSIONS_TYPE_TRACKING) {
			int[] identifiers = context.getResources().getIntArray(R.array.trackingGroupIds);
			String[] tmpgroups = context.getResources().getStringArray(R.array.trackingGroupNames);
			String[] infos = context.getResources().getStringArray(R.array.trackingGroupInfos);
			String[] permissions = context.getResources().getStringArray(R.array.trackingGroupPermissions);
			int[] trackingtypes = context.getResources().getIntArray(R.array.trackingPermissionTypes);
			// Icons indexed by group position. With six entries, the seventh group (i = 6) throws
			// in the lookup below and gets the default icon instead.
			int[] orders = { R.drawable.firstTrackingIcon,
					R.drawable.secondTrackingIcon,
					R.drawable.thirdTrackingIcon,
					R.drawable.fourthTrackingIcon,
					R.drawable.fifthTrackingIcon,
					R.drawable.sixthTrackingIcon,
			};
			for (int i = 0; i < identifiers.length; i++) {
				PermissionInfo group_item = new PermissionInfo();
				group_item.setName(tmpgroups[i]);
				group_item.setInfo(infos[i]);
				group_item.setPermissionId(identifiers[i]);
				group_item.setPermissions(permissions[i]);
				group_item.setPermissionType(trackingtypes[i]);
				group_item.setType(PERMISSIONS_TYPE_TRACKING);
				// The group is added before its icon is set, and the catch below still sets an
				// icon on that same object.
				groups.add(group_item);
				try {
					group_item.setOrderBy(orders[i]);
				} catch (Exception e) {
					// more groups than icons: fall back to the default icon
					group_item.setOrderBy(R.drawable.defaultGroupIcon);
					e.printStackTrace();
				}
			}
		} else if (type == PERMISSIONS_TYPE_NORMAL) {
			int[] identifiers = context.getResources().getIntArray(R.array.normalGroupIds);
			String[] tmpgroups = context.getResources().getStringArray(R.array.normalGroupNames);
			String[] infos = context.getResources().getStringArray(R.array.normalGroupInfos);
			String[] permissions = context.getResources().getStringArray(R.array.normalGroupPermissions);
			int[] groupTypes = context.getResources().getIntArray(R.array.normalPermissionTypes);
			
			// With two entries, normal groups from the third onward get the default icon.
			int[] orders = { R.drawable.firstNormalIcon,
                    R.drawable.secondNormalIcon,
			};
			for (int i = 0; i < identifiers.length; i++) {
				PermissionInfo group_item = new PermissionInfo();
				group_item.setName(tmpgroups[i]);
				group_item.setInfo(infos[i]);
				group_item.setPermissionId(identifiers[i]);
				group_item.setPermissions(permissions[i]);
				group_item.setPermissionType(groupTypes[i]);
				group_item.setType(PERMISSIONS_TYPE_NORMAL);
				groups.add(group_item);
				try {
					group_item.setOrderBy(orders[i]);
				} catch (Exception e) {
					// more groups than icons: fall back to the default icon
					group_item.setOrderBy(R.drawable.defaultGroupIcon);
					e.printStackTrace();
				}
			}
		}

		return groups;
	}
	
	public static boolean getPrefFlag(Context context, String key) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as false.
		return pref.getBoolean(key, false);
	}
	
	public static void setPrefFlag(Context context, String key, boolean bvalue) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously and blocks until the value is saved.
		pref.edit().putBoolean(key, bvalue).commit();
	}
	
	/**
	 * Opens and closes the database on every call. The level stored for the package (key) and the
	 * group (permissionId); 0 when none is stored or an SQLException is thrown.
	 */
	public static int getDbValue(Context context, String key, int permissionId) {
		int result = 0;
		try {
	    	PrivacyDatabase db = new PrivacyDatabase(context);
	        db.open();
			try {
				result = db.getOpType(key, permissionId);
			} finally {
				// Closing in finally releases the database even when getOpType throws. Runtime
				// exceptions other than SQLException still reach the caller after the close.
				db.close();
			}
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static boolean getHookSwitch(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Reads the fixed key "hook_switch_flag", which is off when unset. setHookSwitch writes
		// the same key.
		return pref.getBoolean("hook_switch_flag", false);
	}
	
	public static void setHookSwitch(Context context, boolean bvalue) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		pref.edit().putBoolean("hook_switch_flag", bvalue).commit();
	}
}
