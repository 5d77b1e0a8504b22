/*
 * Task manager list of running processes that the user can select and kill. fetchData has
 * AppInfoManager fill running, service and cached lists, passing it the helper's killed packages
 * and the current selection, and it records the running package names. buildEntries turns the
 * three lists into headed groups and flattens them into items in the same order. onMessageRefresh3
 * pushes the groups to ProcessMemoryAdapter and reports the process count, memory and selection
 * count to TaskManagerActivity. killSelected kills each selected package, marks it killed, drops
 * it from the selection and reloads.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;

import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pim.app.AppRecord;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.ProcessMemoryAdapter;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.ui.activity.TaskManagerActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.PackageWatchView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ProcessListView extends PackageWatchView {
    private boolean resumeRefresh = false;
    /**
     * True only while killSelected walks the selection; onClick ignores taps during that window.
     */
    private boolean killing = false;
    
    protected AppInfoManager appInfoManager;
    protected List<ListItem> cachedApps = new ArrayList<ListItem>();
    protected List<ListItem> serviceApps = new ArrayList<ListItem>();
    protected List<ListItem> runningApps = new ArrayList<ListItem>();
    
    /**
     * Return value of getRunningProcess, shown as the process count in the activity message.
     */
    protected int runningCount;
    /**
     * Rebuilt from runningApps on every fetch, so it holds only the running group's packages.
     */
    protected HashSet<String> runningPackages;
    
    public ProcessListView(BaseUIActivity activity) {
        super(activity);
        this.appInfoManager = new AppInfoManager();
        this.runningPackages = new HashSet<String>();
    }
    
    @Override
    public final void startLoading() {
        super.startLoading();
    }
    
    @Override
    public final void onClick(View v) {
        if (!killing) super.onClick(v);
    }
    
    private void updateTaskCount() {
        // A null selection counts as zero; the cast below ties this view to TaskManagerActivity.
        int count = (selectedKeys != null) ? selectedKeys.size() : 0;
        ((TaskManagerActivity) activity).updateCount(count);
    }
    
    @Override
    protected final void fetchData() {
        // Fills the three lists and returns the count that is shown in the header message.
        runningCount = appInfoManager.getRunningProcess(cachedApps, serviceApps, runningApps,
                helper.getKilledPackages(), selectedKeys);
        Iterator<ListItem> itr = runningApps.iterator();
        runningPackages.clear();
        while (itr.hasNext()) {
            RunningAppItem app = (RunningAppItem) itr.next();
            runningPackages.add(app.packageName2);
        }
    }
    
    private List<GroupedListModel> buildEntries() {
        ArrayList<GroupedListModel> groups = new ArrayList<GroupedListModel>();
        // Groups are added in the order running, services, cached, and each header text gets a
        // trailing space.
        GroupedListModel entries = new GroupedListModel(runningApps, 
                activity.getString(R.string.runningProcessesHeader) + " ", 0);
        groups.add(entries);
        entries = new GroupedListModel(serviceApps, 
                activity.getString(R.string.servicesHeader) + " ", 0);
        groups.add(entries);
        entries = new GroupedListModel(cachedApps, 
                activity.getString(R.string.cachedProcessesHeader) + " ", 0);
        groups.add(entries);
        // items is flattened in the same order as the groups, and onItemClick reads it by
        // position, so the two orders must stay aligned.
        items.clear();
        items.addAll(runningApps);
        items.addAll(serviceApps);
        items.addAll(cachedApps);
        return groups;
    }
    
    @Override
    public final BaseAdapter createAdapter() {
        List<GroupedListModel> groups = buildEntries();
        ProcessMemoryAdapter adapter = new ProcessMemoryAdapter(activity,
                this, groups);
        this.setAdapter(adapter);
        return adapter;
    }
    
    @Override
    public final boolean canClose() {
        return false;
    }
    
    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
    }
    
    @Override
    public final boolean onPrepareMenu(Menu menu) {
        return false;
    }
    
    @Override
    public final void onViewClicked(View button) {
    }
    
    @Override
    protected final void onSelected() {
        updateTaskCount();
    }
    
    @Override
    protected final void onDeselected(RunningAppItem item) {
        helper.clearKilled(item.packageName2);
        updateTaskCount();
    }
    
    public final void killSelected() {
        int msgResId = R.string.noProcessSelected;
        boolean show = false;
        // An empty selection shows a toast and kills nothing.
        if (selectedKeys.isEmpty()) {
            show = true;
            ToastManager.showResource(msgResId);
        }
        
        if (!show) {
            killing = true;
            Iterator<String> itr = selectedKeys.iterator();
            HashSet<String> killedKeys = new HashSet<String>();
            while (itr.hasNext()) {
                try {
                    String packageName = itr.next();
                    // The key is recorded before killProcess runs, so a package whose kill throws
                    // is still removed from the selection, but markKilled is skipped for it.
                    killedKeys.add(packageName);
                    appInfoManager.killProcess(packageName);
                    helper.markKilled(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removal waits until iteration ends, because removing from selectedKeys while its
            // iterator is in use throws ConcurrentModificationException.
            selectedKeys.removeAll(killedKeys);
            killing = false;
            // Calls the base startLoading directly; the override in this class only delegates to
            // it.
            super.startLoading();
        }
    }
    
    /**
     * Called when the task manager closes: stops listening for package changes.
     */
    public final void release() {
        logOut();
    }

    @Override
    public final void onRetry() {
    }
    
    @Override
    public final void onItemClick(View v, int position) {
        RunningAppItem info = (RunningAppItem) items.get(position);
        Context context = activity;
        String pkg = info.packageName2;
        Intent intent = new Intent();
        String pkgstr = "pkg";
        int apiLevel = Build.VERSION.SDK_INT;
        // API 9 and above open the standard app details screen with a package: URI.
        if (apiLevel >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", pkg, null));
        } else {
            // Older releases open InstalledAppDetails directly; API 8 passes the package under
            // "pkg", and earlier ones under "com.android.settings.ApplicationPkgName".
            if (apiLevel == 8) {
                pkgstr = "pkg";
            } else {
                pkgstr = "com.android.settings.ApplicationPkgName";
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(pkgstr, pkg);
        }
        intent.putExtra("from", "");
        // NEW_TASK allows starting from a plain Context, and the other flags keep the settings
        // screen out of recents and history.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | 
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }
    
    @Override
    public final void onMessageRefresh3() {
        super.onMessageRefresh3();
        PinnedHeaderBaseAdapter adapter = this.getPinnedAdapter();
        adapter.setItems(buildEntries());
        adapter.notifyDataSetChanged();
        disableRefresh();
        // memInfo.size divided by 1024 is shown with an MB suffix, so a size of 524288 displays as
        // 512MB.
        AppRecord memInfo = appInfoManager.getMemoryInfo(activity);
        ((TaskManagerActivity) activity)
                .showMessage(activity.getString(R.string.processCountLabel) + " "
                        + runningCount
                        + activity.getString(R.string.memoryLabel) + " "
                        + (memInfo.size / 1024L) + "MB");
        // Runs after the reload so the count reflects keys that killSelected removed.
        updateTaskCount();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Set so the next onResume2 reloads once.
        resumeRefresh = true;
    }
    
    @Override
    public final boolean onCreateMenu(Menu menu) {
        return false;
    }
    
    @Override
    public final void onResume2() {
        super.onResume2();
        if (resumeRefresh) {
            super.startLoading();
            resumeRefresh = false;
        }
    }

    @Override
    public final boolean shouldPinHeader() {
        return true;
    }

    @Override
    public final int getViewMode() {
        return 0;
    }

}
