/*
 * Shows a ranking of apps by the counters in TrafficDataStore, split into a user section and a
 * system section. onRefresh inflates the layout and binds a RuleListAdapter2 to displayList. It
 * must run before onStart, which uses the list and empty layouts that onRefresh looks up. onStart
 * shows a WaitingDialog, registers a package-removal receiver and starts a LoadTrafficDataRunnable
 * thread. That thread fills iconCache and calls loadTrafficList, which builds userApps and
 * systemApps and posts FillListRunnable to rebuild displayList on the handler's thread; logOut
 * unregisters the receiver.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.traffic.TrafficPreferenceLookuper;
import com.alvinix.pim.traffic.TrafficDataStore;
import com.alvinix.pim.traffic.TrafficRecord;
import com.alvinix.pim.traffic.TrafficStats2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.LayoutIds;
import com.alvinix.pimsecure_lib.adapter.RuleListAdapter2;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.AppDetailItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.WaitingDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DailyTrafficRankingView extends BaseLinearView {

    /**
     * Replaced on each onStart that passes the availability check; dismissProgressDialog, reached
     * through UpdateEmptyViewRunnable, closes it once loading ends.
     */
    protected WaitingDialog progressDialog;
    private ListView listView;
    /**
     * Set in onRefresh; onStart hides both, and UpdateEmptyViewRunnable later shows exactly one of
     * them.
     */
    LinearLayout listLayout;
    LinearLayout emptyLayout;

    RuleListAdapter2 adapter;

    /**
     * Filled by loadTrafficList on the loader thread and copied into displayList by
     * FillListRunnable; each is cleared before refilling.
     */
    final List<ListItem> userApps = new ArrayList<>();
    final List<ListItem> systemApps = new ArrayList<>();

    /**
     * The adapter is given this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    protected List<ListItem> displayList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the view; loader results and receiver
     * updates reach the UI through posts to it.
     */
    Handler handler = new Handler();
    /**
     * Maps package name to icon and is rebuilt by LoadTrafficDataRunnable; loadTrafficList also
     * uses it as a filter, dropping records whose package has no entry.
     */
    HashMap<String, Drawable> iconCache = new HashMap<>();
    private TrafficPreferenceLookuper trafficLookuper;
    BaseUIActivity hostActivity;


    public DailyTrafficRankingView(BaseUIActivity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    @Override
    public final void onRefresh() {
        this.trafficLookuper = TrafficPreferenceLookuper.getInstance(hostActivity);
        View layout_TrafficRankingList = inflater.inflate(R.layout.traffic_ranking_list, null);
        // Weight 1 lets the list take the remaining
        // space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(layout_TrafficRankingList, params);
        listView = (ListView) layout_TrafficRankingList.findViewById(R.id.ranking_list);
        listView.setPadding(0, 0, 0, 0);

        adapter = new RuleListAdapter2(hostActivity, displayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listLayout = ((LinearLayout) layout_TrafficRankingList.findViewById(R.id.list_layout));
        emptyLayout = ((LinearLayout) layout_TrafficRankingList.findViewById(R.id.empty_layout));
        TextView tvTips = (TextView) layout_TrafficRankingList.findViewById(R.id.tips_text);
        tvTips.setText(R.string.ranking_tips);

    }

    @Override
    public final void onStart() {
        AppLog.AppLogger.log("DailyTrafficRankingView", "onViewTabChangedIn");

        listLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        // When TrafficStats2 reports unavailable, only the empty layout is shown, and no dialog,
        // receiver or loader is started.
        if (!TrafficStats2.isAvailable(hostActivity)) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        String msg = this.activity.getString(R.string.loading_message);
        // A dialog left from an earlier onStart is dismissed before its reference is overwritten,
        // so it does not stay on screen.
        if (this.progressDialog != null && this.progressDialog.isShowing() && this.activity != null && !this.activity.isFinishing()) {
            this.progressDialog.dismiss();
        }

        this.progressDialog = new WaitingDialog(this.activity);
        this.progressDialog.setMessageText(msg);
        this.progressDialog.setCancelable(true);
        if (!this.activity.isFinishing())
            this.progressDialog.show();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // Registration happens on each onStart that gets past the availability check; logOut is
        // where it is undone.
        hostActivity.registerReceiver(packageReceiver, intentFilter);

        // Loading runs off this thread; results come back only through handler posts.
        Thread loadTrafficData = new Thread(new LoadTrafficDataRunnable(this));
        loadTrafficData.start();

    }

    @Override
    public final void onViewClicked(View view) {
    }

    @Override
    public final void logOut() {
        // Unregistering a receiver that was never registered throws, for example when onStart
        // returned early; that failure is swallowed here.
        try {
            hostActivity.unregisterReceiver(packageReceiver);
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds userApps and systemApps in three passes. First, traffic records are merged by uid.
     * Second, installed apps with no matching uid are added at zero traffic. Third, each entry is
     * classed by the system flag and sorted. It is synchronized on the view, the same monitor
     * LoadTrafficDataRunnable already holds when it calls this.
     */
    protected final synchronized void loadTrafficList() {
        List<ListItem> items = new ArrayList<>();
        List<TrafficRecord> records = TrafficDataStore.getInstance(hostActivity).getRecords();

        List<Integer> listEnabledUIDs = TrafficStats2.getEnabledUids(hostActivity);
        List<Integer> listUIDSystem = TrafficStats2.getSystemUids(hostActivity);

        String packageName = hostActivity.getPackageName();
        for (int i = 0; i < records.size(); i++) {
            TrafficRecord record = records.get(i);
            // The record maps as follows: name takes packageName, packageName takes appName, count
            // takes uid, size is gprsRx plus gprsTx, and cacheSize is wifiRx plus wifiTx.
            AppDetailItem info = new AppDetailItem();
            info.name = record.packageName;
            info.packageName = record.appName;
            info.count = record.uid;
            info.size = record.gprsRx + record.gprsTx;
            info.cacheSize = record.wifiRx + record.wifiTx;

            // A record whose package has no cached icon, meaning it was not in the installed list
            // the loader read, is skipped entirely.
            if (this.iconCache.containsKey(record.packageName)) {
                info.icon = this.iconCache.get(record.packageName);
            } else {
                continue;
            }
            info.enabled = containsUid(listEnabledUIDs, info.count);
            info.system = containsUid(listUIDSystem, info.count);

            // Apps sharing a uid are merged into the existing entry
            boolean found = false;
            AppDetailItem temp1;

            // Only the first record for a uid becomes an item; later ones append ";" and their
            // appName to its packageName. For a uid with appNames A then B, the label becomes
            // "A;B", and only A's traffic counts in size.
            for (int j = 0; j < items.size(); j++) {
                temp1 = (AppDetailItem) items.get(j);
                if (temp1.count == record.uid) {
                    temp1.packageName = temp1.packageName + ";" + record.appName;
                    found = true;
                    break;
                }
            }
            // This app's own package is left out.
            if ((!found) && (!info.name.equals(packageName))) {
                items.add(info);
            }
        }
        PackageManager pkMgr = hostActivity.getPackageManager();
        // Installed apps whose uid matches no item still appear, with size and cacheSize set to
        // zero.
        List<ApplicationInfo> packages = pkMgr.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo appInfo = packages.get(i);

            int uid = appInfo.uid;
            boolean found = false;
            for (int j = 0; j < items.size(); j++) {
                AppDetailItem info = (AppDetailItem) items.get(j);
                if (info.count == uid) {
                    found = true;
                    break;
                }
            }

            if (found) continue;

            AppDetailItem info = new AppDetailItem();
            info.name = appInfo.packageName;
            info.packageName = pkMgr.getApplicationLabel(appInfo).toString();
            info.count = uid;
            info.size = 0;
            info.cacheSize = 0L;

            info.icon = appInfo.loadIcon(pkMgr);
            info.enabled = containsUid(listEnabledUIDs, info.count);
            info.system = containsUid(listUIDSystem, info.count);

            if (!info.name.equals(packageName)) {
                items.add(info);
            }
        }

        this.userApps.clear();
        this.systemApps.clear();

        List<String> listSystem = new ArrayList<>();

        List<ApplicationInfo> activityInfoList = pkMgr.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < activityInfoList.size(); i++) {
            ApplicationInfo temp = activityInfoList.get(i);
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
            if ((temp.flags & 1) > 0) {
                listSystem.add(temp.packageName);
            }
        }
        // Kind 4 marks a system-app row and kind 3 a user-app row; FillListRunnable uses 1 and 2
        // for headers, and PackageRemovedReceiver relies on kind > 2 to skip headers.
        for (int i = 0; i < items.size(); i++) {
            AppDetailItem temp = (AppDetailItem) items.get(i);
            if (listSystem.contains(temp.name)) {
                temp.kind = 4;
                this.systemApps.add(temp);
            } else {
                temp.kind = 3;
                this.userApps.add(temp);
            }
        }
        sortByTotalTraffic(this.systemApps);
        sortByTotalTraffic(this.userApps);

        // This is queued before the loader posts UpdateEmptyViewRunnable on the same handler, so
        // displayList is already rebuilt when that check runs.
        this.handler.post(new FillListRunnable(this));
    }

    /**
     * Bubble sort in descending order of size, the gprs sum only, so cacheSize plays no part.
     * Neighbours swap only when the left one is strictly smaller, so ties keep their order. For
     * example, sizes [5, 9, 2] become [9, 5, 2] after the first pass. Lists of zero or one item
     * pass through unchanged. Any exception is printed and the list is left as far as it got.
     */
    private void sortByTotalTraffic(List<ListItem> dmItems) {
        try {
            int iLen = dmItems.size();

            boolean bIsChange = false;

            for (int i = 0; i < iLen; i++) {

                for (int j = 0; j < iLen - 1; j++) {

                    bIsChange = false;

                    AppDetailItem item1 = (AppDetailItem) dmItems.get(j);
                    AppDetailItem item2 = (AppDetailItem) dmItems.get(j + 1);

                    long traffic1 = item1.size;
                    long traffic2 = item2.size;

                    if (traffic1 < traffic2) {
                        bIsChange = true;
                    } else {
                        bIsChange = false;
                    }

                    if (bIsChange) {
                        dmItems.set(j, item2);
                        dmItems.set(j + 1, item1);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan; an empty list gives false.
     */
    private static boolean containsUid(List<Integer> lists, int uid) {
        boolean found = false;
        for (int i = 0; i < lists.size(); i++) {
            int d = lists.get(i).intValue();
            if (d == uid) {
                found = true;
                break;
            }
        }
        return found;
    }


    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
    }

    @Override
    public final boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onCreateMenu(Menu menu) {
        return true;
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
    }

    @Override
    public final boolean canClose() {
        return false;
    }

    @Override
    public final ListView getListView() {
        return null;
    }

    /**
     * Skips dismissal when the activity is null or finishing; an IllegalArgumentException from
     * dismiss is ignored.
     */
    protected final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing() && this.activity != null && !this.activity.isFinishing()) {
            try {
                this.progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }


    /**
     * Field initializers run before the constructor body, so this is set before onStart can
     * register it.
     */
    private BroadcastReceiver packageReceiver = new PackageRemovedReceiver(this);


}
