/*
 * Builds lists of apps for display: collectInstalledApps turns each non-system installed package
 * into a RunningAppItem, while findBackupApks and listBackupApks gather .apk files from storage
 * into AppInfo entries. Both APK scans end the same way: they sort the list by package name, then
 * by version code, and call markInstallStatus. That method builds a fresh map of installed
 * packages on each call and sets each entry's status from it. A failure on a single item is
 * printed, and the item is either skipped or left partly filled.
 */
package com.alvinix.pim.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;

import com.alvinix.pim.sbackup.util.ApkResources;
import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public final class AppInventory {
    /**
     * Read once at construction and used by every scan and PackageManager lookup below.
     */
    private Context context = ComodoPimApplication.getContext();

    public final void collectInstalledApps(List<ListItem> list) {
        PackageManager pm = context.getPackageManager();

        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data;
        // their apk may be gone, which the size check at the end filters out.
        for (ApplicationInfo ai : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            // Skips any app whose flags include FLAG_SYSTEM.
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0) continue;

            final RunningAppItem item = new RunningAppItem();
            item.packageName2 = ai.packageName;
            item.appName = getAppLabel(pm, ai);
            item.icon = ai.loadIcon(pm);
            // label holds the apk path here, not a display name; the size lookup below reads it.
            item.label = ai.sourceDir;

            try {
                final File apk = new File(item.label);
                // File.length returns 0 for a missing or unreadable file, which keeps the item out
                // of the list at the end.
                item.memoryBytes2 = apk.length();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try {
                item.versionName = pm.getPackageInfo(ai.packageName, 0).versionName;
            }
            catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();
                // A package that disappears between the listing and this lookup gets version "0"
                // instead of failing the scan.
                item.versionName = "0";
            }

            try {
                item.versionName = pm.getPackageInfo(ai.packageName, 0).versionName;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                item.versionName = "0";
            }

            // Only apps whose apk has a non-zero size are added; the list is appended to and never
            // cleared.
            if (item.memoryBytes2 > 0) {
                list.add(item);
            }
        }
    }

    /**
     * Falls back to ApplicationInfo.name, the Application class name, when the label resource
     * cannot be loaded.
     */
    private static String getAppLabel(PackageManager pm, ApplicationInfo ai) {
        String label;

        try {
            label = ai.loadLabel(pm).toString();
        }
        catch (Resources.NotFoundException e) {
            label = ai.name;
        }

        return label;
    }

    /**
     * Walks all of external storage depth-first, using an explicit stack instead of recursion, and
     * collects every .apk file outside the app's own backup folder. Every entry already in list
     * must be an AppInfo, because markInstallStatus casts all of them.
     */
    public final void findBackupApks(List<ListItem> list) {
        final Stack<String> pathStack = new Stack<String>();
        pathStack.push(Environment.getExternalStorageDirectory().toString());
        // substring(0, 18) drops the trailing slash, giving <root>/comodo/backup/app. That is the
        // same form File.getPath produces for pushed subfolders, so the equals check below matches
        // it and the whole subtree is never listed.
        final String sbIgnorePath = Environment.getExternalStorageDirectory().toString()
                + "/comodo/backup/app/".substring(0, 18);

        while (!pathStack.isEmpty()) {
            final String path = pathStack.pop();

            if (sbIgnorePath.equals(path)) {
                continue;
            }

            final File folder = new File(path);
            // listFiles returns null for unreadable folders, which are then passed over silently.
            final File[] files = folder.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
                        pathStack.push(file.getPath());
                    }
                    else if (file.isFile() && file.getName().toLowerCase().endsWith(".apk")) {
                        final AppInfo info = new AppInfo();
                        info.apkPath = file.getAbsolutePath();

                        try {
                            // If the size cannot be read, the entry keeps AppInfo's default size
                            // but is still added.
                            info.size = file.length();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The entry is added only when fillAppInfo succeeds; an APK it cannot
                            // read is dropped.
                            ApkResources.fillAppInfo(context, info);
                            list.add(info);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        Collections.sort(list, new InstalledAppComparator(this));
        markInstallStatus(list);
    }

    /**
     * Lists only the top level of the backup folder, without recursion. Does nothing when the
     * folder is missing or list is null; sorting and status marking run only when the folder could
     * be listed.
     */
    public final void listBackupApks(List<ListItem> list) {
        final File folder = new File(Environment.getExternalStorageDirectory().toString()
                + "/comodo/backup/app/");

        if (folder.exists()) {
            File[] files = folder.listFiles();

            if (files != null && list != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().toLowerCase().endsWith(".apk")) {
                        final AppInfo info = new AppInfo();
                        info.apkPath = file.getAbsolutePath();

                        try {
                            info.size = file.length();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            ApkResources.fillAppInfo(context, info);
                            list.add(info);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                Collections.sort(list, new BackupAppComparator(this));
                markInstallStatus(list);
            }
        }
    }

    /**
     * Maps every installed package, system ones included, to an AppInfo carrying its version code
     * and name. Packages whose PackageInfo lookup fails are left out.
     */
    private HashMap<String, ListItem> getInstalledPackageMap() {
        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        final HashMap<String, ListItem> packageMap = new HashMap<String, ListItem>();

        for (ApplicationInfo packageInfo : packages) {
            AppInfo tmpInfo = new AppInfo();
            tmpInfo.packageName = packageInfo.packageName;
            tmpInfo.label = packageInfo.name;

            try {
                PackageInfo info = pm.getPackageInfo(packageInfo.packageName, 0);
                tmpInfo.versionCode = info.versionCode;
                tmpInfo.versionName = info.versionName;
                packageMap.put(tmpInfo.packageName, tmpInfo);
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return packageMap;
    }

    // Install status: 1 backup is newer, 2 same version, 3 backup is older, 0 not installed
    private void markInstallStatus(List<ListItem> list) {
        // Rebuilt on each call, so statuses reflect what is installed at that moment.
        final HashMap<String, ListItem> packageMap = getInstalledPackageMap();

        for (ListItem item : list) {
            // The cast requires every list entry to be an AppInfo; any other ListItem throws
            // ClassCastException.
            final AppInfo appInfo = (AppInfo) item;

            if (packageMap.containsKey(appInfo.packageName)) {
                final AppInfo instInfo = (AppInfo) packageMap.get(appInfo.packageName);

                // Example: a backup with versionCode 12 against an installed 10 gives 1; 10
                // against 10 gives 2; 8 against 10 gives 3.
                if (appInfo.versionCode > instInfo.versionCode) {
                    appInfo.status = 1;
                }
                else if (instInfo.versionCode == appInfo.versionCode) {
                    appInfo.status = 2;
                }
                else {
                    appInfo.status = 3;
                }
            }
            else {
                appInfo.status = 0;
            }
        }
    }
}
