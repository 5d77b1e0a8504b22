/*
 * Builds a settings list of checkbox and list items whose state is kept in the default
 * SharedPreferences and in the PreferenceStore singleton, and handles taps on it. fetchData
 * rebuilds the shared items list from stored values. createAdapter puts that list into a single
 * group of a PreferenceAdapter, kept in adapter2. onItemClick flips the tapped checkbox, writes
 * the new value back and enables or disables the items that depend on it. The filter notifications
 * choice is handed to a SelectedFileAdapter listener, which reads activity12, filterItem and
 * adapter2 from this object, so createAdapter and fetchData must have run before that item is
 * tapped.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pim.update.VirusDbUpdates;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.PreferenceAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.DeviceAdmin;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.CheckBoxPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.ListPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * List view whose rows are PreferenceItems held in the inherited items list; a row's position in
 * that list is also its click position.
 */
public final class FileEncodeAdapter extends BaseListView {

    /**
     * Set to true by onStart2.
     */
    protected boolean resumed = false;

    /**
     * Kept so the filter dialog listener can replace this row's summary after a choice.
     */
    protected PreferenceItem filterItem = null;
    /**
     * Stays null until createAdapter runs; the cloud_scan branch and the dialog listener both call
     * it without a null check.
     */
    PreferenceAdapter adapter2;
    /**
     * Loaded from resources by fetchData; used as the filter row summary and as the dialog
     * entries.
     */
    private String[] filterValues;
    /**
     * Used as the dialog entry summaries; the listener parses the clicked one with
     * Integer.valueOf, so each entry must be a numeric string.
     */
    private String[] filterLabels;
    /**
     * Kept so refreshDeviceAdminState can update its checkbox without rebuilding the list.
     */
    private PreferenceItem deviceAdminItem;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds this
     * view; passed to the virus database updaters.
     */
    protected Handler handler;
    protected BaseUIActivity activity12;
    private final String logTag3 = "SystemSettingView";
    /**
     * Singleton holding the wifi update flag, the auto update flag and the stored update file
     * path.
     */
    private final PreferenceStore updateSettings = PreferenceStore.getInstance();

    public FileEncodeAdapter(BaseUIActivity activity) {
        super(activity);
        activity12=activity;
        handler = new Handler();
    }

    @Override
    protected final void fetchData() {
        // Cleared first so that calling fetchData again rebuilds the rows instead of adding
        // duplicates.
        items.clear();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity12);
        filterValues = activity12.getResources().getStringArray(R.array.filterValues);
        filterLabels = activity12.getResources().getStringArray(R.array.filterLabels);

        PreferenceItem preferenceItem = new PreferenceItem();
        preferenceItem.setType(5);
        preferenceItem.setKey("security_service_setting");
        preferenceItem.setTitle(activity12.getString(R.string.securityServiceSetting));

        items.add(preferenceItem);

        // Defaults to true when the key has never been stored, so the service row starts checked
        // on a fresh install.
        boolean securityservice = preferences.getBoolean("security_service", true);
        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("security_service");
        preferenceItem.setTitle(activity12.getString(R.string.securityService));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(securityservice);

        items.add(preferenceItem);

        boolean notificationbar_icon = preferences.getBoolean("notificationbar_icon", true);
        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("notificationbar_icon");
        preferenceItem.setTitle(activity12.getString(R.string.notificationBarIcon));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(notificationbar_icon);
        // The notification icon row is only enabled while the security service is on; the
        // security_service branch of onItemClick keeps this in step.
        preferenceItem.setEnabled(securityservice);
        items.add(preferenceItem);

        boolean cloudscan = preferences.getBoolean("cloud_scan", false);
        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("cloud_scan");
        preferenceItem.setTitle(activity12.getString(R.string.cloudScan));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(cloudscan);
        items.add(preferenceItem);

        boolean cloudscan_over_3g = preferences.getBoolean("cloud_scan_over_3g", false);
        preferenceItem = new PreferenceItem();
        // The over-3g row is disabled whenever cloud scan is off. It reads the stored value again,
        // which equals cloudscan.
        if (!preferences.getBoolean("cloud_scan", false))
            preferenceItem.setEnabled(false);
        preferenceItem.setType(2);
        preferenceItem.setKey("cloud_scan_over_3g");
        preferenceItem.setTitle(activity12.getString(R.string.cloudScanOver3g));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(cloudscan_over_3g);
        items.add(preferenceItem);

        // Read from the system's device admin state, not from preferences, so it reflects changes
        // made outside this screen.
        boolean device_admin = HomeActivity.isDeviceAdminActive(activity12);
        deviceAdminItem = new PreferenceItem();
        deviceAdminItem.setType(2);
        deviceAdminItem.setKey("device_admin");
        deviceAdminItem.setTitle(activity12.getString(R.string.deviceAdmin));
        deviceAdminItem.setStyle(8);
        deviceAdminItem.setChecked(device_admin);
        deviceAdminItem.setClickable(false);
        items.add(deviceAdminItem);

        preferenceItem = new PreferenceItem();
        preferenceItem.setType(5);
        preferenceItem.setKey("filter_setting");
        preferenceItem.setTitle(activity12.getString(R.string.filterSetting));

        items.add(preferenceItem);

        boolean showblock = preferences.getBoolean("setting_show_block", true);
        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("setting_show_block");
        preferenceItem.setTitle(activity12.getString(R.string.showBlock));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(showblock);
        items.add(preferenceItem);

        boolean junkcallBlockListener = preferences.getBoolean("junkcall_block_switch", false);
        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("junkcall_block_switch");
        preferenceItem.setTitle(activity12.getString(R.string.junkcallBlock));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(junkcallBlockListener);
        items.add(preferenceItem);
        boolean showPrivateNumberBlock = preferences.getBoolean("private_number_block_settings", false);

        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("private_number_block_settings");
        preferenceItem.setTitle(activity12.getString(R.string.privateNumberBlock));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(showPrivateNumberBlock);
        items.add(preferenceItem);

        boolean autoImport = preferences.getBoolean("blacklist_import", true);
        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("blacklist_import");
        preferenceItem.setTitle(activity12.getString(R.string.blacklistImport));
        preferenceItem.setStyle(8);
        preferenceItem.setChecked(autoImport);
        preferenceItem.setClickable(false);
        items.add(preferenceItem);


        preferenceItem = new PreferenceItem();
        preferenceItem.setType(5);
        preferenceItem.setKey("system_update");
        preferenceItem.setTitle(activity12.getString(R.string.systemUpdate));
        items.add(preferenceItem);
        preferenceItem = new PreferenceItem();
        preferenceItem.setType(2);
        preferenceItem.setKey("wifi_update");
        preferenceItem.setTitle(activity12.getString(R.string.wifiUpdate));
        preferenceItem.setStyle(0);
        // Checked state and summary text both follow the PreferenceStore flag, not
        // SharedPreferences.
        if (updateSettings.isWifiUpdate()) {
            preferenceItem.setSummary(activity12.getString(R.string.wifiUpdateOn));
            preferenceItem.setChecked(true);
        } else {
            preferenceItem.setSummary(activity12.getString(R.string.wifiUpdateOff));
            preferenceItem.setChecked(false);
        }
        preferenceItem.setClickable(true);
        items.add(preferenceItem);


        preferenceItem = new PreferenceItem();
        preferenceItem.setType(5);
        preferenceItem.setKey("filter_notifications");
        preferenceItem.setTitle(activity12.getString(R.string.filterNotifications));
        items.add(preferenceItem);
        // Defaults to 1, so with nothing stored the summary is filterValues[1]. The stored number
        // is used as an index, so it must lie within filterValues or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int s = preferences.getInt("notification_filter_value", 1);

        filterItem = new PreferenceItem();
        filterItem.setType(8);
        filterItem.setKey("filter_notifications_settings");
        filterItem.setTitle(activity12.getString(R.string.filterNotificationsSettings));
        String filter_notifications = filterValues[s];
        filterItem.setSummary(filter_notifications);
        items.add(filterItem);
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        // Padding is cleared after the parent's refresh, so any padding the parent sets there does
        // not stay.
        listView.setPadding(0, 0, 0, 0);
    }

    @Override
    public final boolean canClose() {
        return false;
    }


    @Override
    public final int getViewMode() {
        return 0;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
    }

    @Override
    public final boolean onCreateMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public final void onViewClicked(View view) {

    }

    @Override
    public final void onRetry() {
    }

    /**
     * Dispatches on the key of the tapped item. Each checkbox branch takes the new state as the
     * negation of the view's current checkbox, rather than of the item, then sets it on both the
     * view and the item and commits it synchronously. The view is cast to CheckBoxPreferenceView,
     * so only checkbox rows may have these keys.
     */
    @Override
    public final void onItemClick(View view, int position) {
        AppLog.AppLogger.log(logTag3, "onListItemClick()");
        PreferenceItem preferenceItem = (PreferenceItem) items.get(position);
        if (preferenceItem.getKey().equals("security_service")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            // For example, a checked row gives isChecked false, and the box, the item and the
            // stored value all become unchecked.
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
            editor.putBoolean("security_service", isChecked);
            editor.commit();
            // Finds the icon row by key so its enabled state follows the service; the visible list
            // only changes after notifyDataSetChanged below.
            for (int i = 0; i < items.size(); i++) {
                PreferenceItem p = (PreferenceItem) items.get(i);
                if (p.getKey().equals("notificationbar_icon")) {
                    p.setEnabled(isChecked);
                    break;
                }
            }
            // Turning the service on calls updateNotification; turning it off calls
            // startMonitorThread.
            if (isChecked) {
                ComodoPimApplication.updateNotification();
            } else {
                ComodoPimApplication.startMonitorThread();
            }
            getPinnedAdapter().notifyDataSetChanged();
        }else if(preferenceItem.getKey().equalsIgnoreCase("device_admin")){
            // The checkbox is not toggled here. When admin is already active, the system
            // DeviceAdminAdd screen is opened for this DeviceAdmin component with request code
            // 1001. Otherwise requestDeviceAdmin is used. refreshDeviceAdminState updates the row
            // afterwards.
            if (HomeActivity.isDeviceAdminActive(activity12)) {
                Intent intent = new Intent();
                ComponentName mAdminComponentName = new ComponentName(activity12,DeviceAdmin.class);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminAdd"));
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,mAdminComponentName);
                activity12.startActivityForResult(intent, 1001);
            } else {
                HomeActivity.requestDeviceAdmin(activity12);
            }
        } else if (preferenceItem.getKey().equals("notificationbar_icon")) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity12);
            // the icon can only be toggled while the security service is on
            if (!pref.getBoolean("security_service", true)) {
                // Returns without changing the view, item or stored value.
                return;
            }
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("notificationbar_icon", isChecked);
            editor.commit();
            // Uses the same on/off calls as the security service branch.
            if (isChecked) {
                ComodoPimApplication.updateNotification();
            } else {
                ComodoPimApplication.startMonitorThread();
            }
        } else if (preferenceItem.getKey().equals("cloud_scan")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
            editor.putBoolean("cloud_scan", isChecked);
            // Turning cloud scan off also clears the stored over-3g flag, in the same commit.
            if (!isChecked) {
                editor.putBoolean("cloud_scan_over_3g", false);
            }
            editor.commit();
            // The over-3g row is unchecked in memory in both directions, but its stored value is
            // only reset when cloud scan is turned off.
            for (int i = 0; i < items.size(); i++) {
                PreferenceItem p = (PreferenceItem) items.get(i);
                if (p.getKey().equals("cloud_scan_over_3g")) {
                    p.setEnabled(isChecked);
                    p.setChecked(false);
                    break;
                }
            }
            // The hint appears only when cloud scan is turned on while wifi is not connected.
            if (!TrafficUtils.isWifiConnected(activity12) && isChecked) {
                Toast.makeText(activity12,
                        activity12.getString(R.string.cloudScanWifiHint),
                        Toast.LENGTH_LONG).show();
            }
            // Needs adapter2 to be non-null, so createAdapter must have run.
            adapter2.notifyDataSetChanged();
        } else if (preferenceItem.getKey().equals("cloud_scan_over_3g")) {
            // Taps on the disabled row are ignored, which keeps over-3g off while cloud scan is
            // off.
            if (preferenceItem.isEnabled()) {
                CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
                boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
                chkView.getSelectedCheckBox().setChecked(isChecked);
                preferenceItem.setChecked(isChecked);
                // Warns only when turning it on with neither mobile data nor wifi connected; the
                // value is stored either way.
                if (!TrafficUtils.isMobileNetworkConnected(activity12) && !TrafficUtils.isWifiConnected(activity12) && isChecked) {
                    Toast.makeText(activity12,
                            activity12.getString(R.string.cloudScanNoNetworkHint),
                            Toast.LENGTH_LONG).show();
                }
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
                editor.putBoolean("cloud_scan_over_3g", isChecked);
                editor.commit();
            }
        } else if (preferenceItem.getKey().equals("hint_onering_listener")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
            editor.putBoolean("hint_onering_listener", isChecked);
            editor.commit();
        } else if (preferenceItem.getKey().equals("setting_show_block")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
            editor.putBoolean("setting_show_block", isChecked);
            editor.commit();
        } else if (preferenceItem.getKey().equals("blacklist_import")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
            editor.putBoolean("blacklist_import", isChecked);
            editor.commit();
        } else if (preferenceItem.getKey().equalsIgnoreCase("junkcall_block_switch")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
            editor.putBoolean("junkcall_block_switch", isChecked);
            editor.commit();
         }else if(preferenceItem.getKey().equalsIgnoreCase("private_number_block_settings")){
             CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
             boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
             chkView.getSelectedCheckBox().setChecked(isChecked);
             preferenceItem.setChecked(isChecked);
             SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity12).edit();
             editor.putBoolean("private_number_block_settings", isChecked);
             editor.commit();
        } else if (preferenceItem.getKey().equals("database")) {
            // Both update branches build their updater with the shared handler and start a check
            // straight away.
            VirusDbUpdates.createVirusDbUpdaterWithAds(activity12,
                    handler,true).checkForUpdate();
        } else if (preferenceItem.getKey().equals("version")) {
            VirusDbUpdates.createVirusDbUpdater(activity12, handler)
                    .checkForUpdate();
        } else if (preferenceItem.getKey().equals("wifi_update")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            // The summary text is swapped to match the new state.
            chkView
                    .setSummaryResId(isChecked ? R.string.wifiUpdateOn : R.string.wifiUpdateOff);
            updateSettings.setWifiUpdate(isChecked);
            // Stores state 1 when turned on and -1 when turned off, alongside the boolean flag.
            if (isChecked) {
                updateSettings.setWifiUpdateState(1);
            } else {
                updateSettings.setWifiUpdateState(-1);
            }
        }else if (preferenceItem.getKey().equals("auto_update_virus")) {
            CheckBoxPreferenceView chkView = (CheckBoxPreferenceView) view;
            boolean isChecked = !chkView.getSelectedCheckBox().getChecked();
            chkView.getSelectedCheckBox().setChecked(isChecked);
            preferenceItem.setChecked(isChecked);
            chkView.setSummaryResId(isChecked ? R.string.autoUpdateVirusOn:R.string.autoUpdateVirusOff);
            updateSettings.setAutoUpdateVirus(isChecked);
            // The mapping is the reverse of wifi_update: -1 when turned on, 1 when turned off.
            if(isChecked) {
                PreferenceStore.getInstance().setAutoUpdateVirusDbNotify(-1);
            }else {
                PreferenceStore.getInstance().setAutoUpdateVirusDbNotify(1);
            }
        } else if (preferenceItem.getKey().equals("feedback_send")) {
            // Builds a mailto URI from a string resource and a subject containing the installed
            // version name, then sends it with ACTION_SENDTO.
            String url = "mailto:" + activity12.getString(R.string.feedbackEmail);
            String subject = String.format("CMS <%s> feedback", new AppInfoManager()
                    .getAppVersionName(activity12.getPackageName()));
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            activity12.startActivity(intent);
        } else if (preferenceItem.getKey().equalsIgnoreCase("filter_notifications_settings")) {
            // A new dialog is built on each tap, with filterValues as entries and filterLabels as
            // entry summaries, and the stored value (default 1) as its selected index.
            ListPreferenceView listPreferenceView = new ListPreferenceView(activity12, "");
            listPreferenceView.setTitle(activity12.getString(R.string.filterNotificationsDialogTitle));
            listPreferenceView.setEntries(filterValues);
            listPreferenceView.setEntrySummaries(filterLabels);
            listPreferenceView.setEnabled(true);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity12);
            int po = pref.getInt("notification_filter_value",
                    1);
            listPreferenceView.setSelectedIndex(po);
            listPreferenceView
                    .setItemClickListener(new SelectedFileAdapter(this,listPreferenceView));
            listPreferenceView.showDialog();

        }

    }

    @Override
    public final BaseAdapter createAdapter() {
        // Every item goes into a single group; section boundaries come only from the items
        // themselves.
        List<GroupedListModel> modes = new ArrayList<GroupedListModel>();
        modes.add(new GroupedListModel(items, 1));
        // Built with the base class's activity field rather than activity12. Each call replaces
        // adapter2.
        adapter2 = new PreferenceAdapter(activity,
                modes);
        setAdapter(adapter2);
        return adapter2;
    }

    @Override
    public final void onMessageRefresh3() {
        @SuppressWarnings("rawtypes")
        PinnedHeaderBaseAdapter adapter = (PinnedHeaderBaseAdapter) createAdapter();
        adapter.notifyDataSetChanged();
        // Refresh is disabled before the parent's onMessageRefresh3 runs.
        disableRefresh();
        super.onMessageRefresh3();

    }

    @Override
    public final void onResume2() {
        super.onResume2();
        // A null path means no update file is stored, and the check is skipped.
        String path = updateSettings.getApkName();
        if (path != null) {
            AppLog.AppLogger.log("SystemSettingView", path);
            AppInfoManager manager = new AppInfoManager();
            // drop a downloaded update package that is older than the installed version
            if (manager.getAppVersionCodeFromApk(path) < manager
                    .getAppVersionCode(activity.getPackageName())) {
                // Only a file whose version code is lower than the installed one is deleted. The
                // stored name is cleared so the same path is not checked again; equal or newer
                // files are kept.
                File file = new File(path);
                file.delete();
                updateSettings.setApkName(null);
            }
        }
    }

    /**
     * Re-reads the system device admin state into the kept row. Returns early until createAdapter
     * has set adapter2, and does nothing if fetchData has not yet created the row.
     */
    public final void refreshDeviceAdminState() {
        if(adapter2==null){
            return;
        }
        if(deviceAdminItem!=null){
            boolean enable = HomeActivity.isDeviceAdminActive(activity12);
            deviceAdminItem.setChecked(enable);
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart2() {
        // The flag is set before onStart so code reached from onStart sees it as true.
        resumed = true;
        onStart();
    }
}
