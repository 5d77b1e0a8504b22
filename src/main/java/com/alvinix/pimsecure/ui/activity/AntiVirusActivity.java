/*
 * Drives an antivirus screen that moves between an idle menu (full scan and check-for-updates
 * rows), a scanning panel and a results panel listing malware and unwanted apps. startScan resets
 * the finding lists, switches panels and posts a runnable to go on after the push-down animation.
 * Rows can be appended to the scanning list with addScanEntry and addScannedApp, findings are
 * collected with addMalware and addUnwanted, and showScanResult builds the sectioned result list
 * from them. The static helpers reach views and lists through their activity argument, so all of
 * them share this activity's fields. On resume, findings whose package or APK file is gone move
 * into a removed section.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.ActionManager;
import com.alvinix.core.scan.ApkScanner;
import com.alvinix.core.scan.ScanTask;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.adapter.AppListAdapter;
import com.alvinix.pimsecure.adapter.ScanResultsAdapter;
import com.alvinix.pimsecure.model.AppInfo;
import com.alvinix.pimsecure.model.AppItem;
import com.alvinix.pimsecure.model.ScanItem;
import com.alvinix.pimsecure.service.AppUtils;
import com.alvinix.pimsecure.ui.view.ProgressBarView;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AntiVirusActivity extends BaseUIActivity {

    LinearLayout scanningLayout;
    LinearLayout scanResultListLayout;
    LinearLayout scanResultTextLayout;

    ListView scanningList;
    ListView scanResultList;
    TextView scanResultTextAbove;
    TextView scanResultTextBelow;

    ButtonView scanButton;
    ButtonView backButton;
    private ButtonView uninstallVirusButton;
    private ButtonView notNowButton;
    ProgressBarView progressBar;
    ButtonView cancelButton;

    ApkScanner apkScanner;
    ScanTask scanTask;

    ScanResultsAdapter resultsAdapter;

    // item
    LinearLayout fullScanItem;
    LinearLayout updateItem;
    private LinearLayout thirdItem;

    private TextView updateSummary;

    // default layout
    LinearLayout defaultLayout;
    LinearLayout topDefaultLayout;
    LinearLayout topScanningLayout;
    TextView scanningText1;
    TextView scanningText2;
    TextView scanningText3;
    FrameLayout topScanningButtonLayout;
    LinearLayout topVirusButtonLayout;

    public static String scanCompletedConstant = "public static final int SCANCOMPLETED = 0x300;";

    /*installed packages, keyed by package name*/
    private HashMap scannedPackages = new HashMap();

    int scanCount;
    int scanLimit;

    protected ActionManager titleBar2;

    /**
     * Self reference set in onCreate; the static helpers and several methods use it as the
     * Context, so it is null until onCreate has run.
     */
    protected AntiVirusActivity activity;

    /*entries displayed in the scanning list view
	 */
    List scanHeaders = new ArrayList();

    // hold malware items
    List malwareList = new ArrayList();

    // hold unwanted items
    List unwantedList = new ArrayList();

    // hold removed items
    List removedList = new ArrayList();

    /**
     * Set by startScan; showScanResult reads it only to choose between the full-scan and the plain
     * scan wording when nothing was found.
     */
    boolean fullScan;

    /**
     * Replaced by a new adapter each time showScanResult or onResume rebuilds the result sections;
     * each new adapter gets adapterHandler as its handler.
     */
    protected AppListAdapter threatAdapter;


    /**
     * Inflates the main layout into mainView with fill-parent size and weight 1, then caches every
     * view the static helpers later touch. The listener fields are already assigned here because
     * field initializers run when the activity is constructed, before onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleText(R.string.app_name);
        setHeaderTitle(R.string.antivirus);
        titleBar2 = getActionManager();

        // The root is null, so the layout params are supplied explicitly in addView below.
        View view = inflater.inflate(R.layout.layout_antivirus_main, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        params.weight = 1.0f;
        mainView.addView(view, params);

        // Both menu rows reuse one row layout, so list_icon, title and summary are looked up
        // inside each row rather than in the whole view.
        fullScanItem = (LinearLayout) view.findViewById(R.id.default_item1);
        ImageView fullscanIconImage = (ImageView) fullScanItem.findViewById(R.id.list_icon);
        TextView fullscanTitle = (TextView) fullScanItem.findViewById(R.id.title);
        TextView fullscanSummary = (TextView) fullScanItem.findViewById(R.id.summary);
        fullscanIconImage.setVisibility(View.VISIBLE);
        fullscanIconImage.setImageResource(R.drawable.list_icon_fullscan);
        fullscanTitle.setText(R.string.full_scan);
        fullscanSummary.setText(R.string.full_scan_summary);
        fullScanItem.setOnClickListener(fullScanClickListener);

        updateItem = (LinearLayout) view.findViewById(R.id.default_item2);
        ImageView updateIconImage = (ImageView) updateItem.findViewById(R.id.list_icon);
        TextView updateTitle = (TextView) updateItem.findViewById(R.id.title);
        // Kept as a field because showLastUpdateTime overwrites this default summary once an
        // update time has been stored.
        updateSummary = (TextView) updateItem.findViewById(R.id.summary);
        updateIconImage.setVisibility(View.VISIBLE);
        updateIconImage.setImageResource(R.drawable.list_icon_check_for_updates);
        updateTitle.setText(R.string.check_for_updates);
        updateSummary.setText(R.string.check_for_updates_summary);
        updateItem.setOnClickListener(updateClickListener);

        // third item
        thirdItem = (LinearLayout) view.findViewById(R.id.default_item3);
        // The third row of the shared layout is hidden on this screen.
        thirdItem.setVisibility(LinearLayout.GONE);

        topDefaultLayout = (LinearLayout) view.findViewById(R.id.layout_top_default);
        topScanningLayout = (LinearLayout) view.findViewById(R.id.layout_top_scanning);

        // antivirus default top layout
        scanningText1 = (TextView) view.findViewById(R.id.item_scanning1);
        scanningText2 = (TextView) view.findViewById(R.id.item_scanning2);
        scanningText3 = (TextView) view.findViewById(R.id.item_scanning3);

        // layout default
        defaultLayout = (LinearLayout) view.findViewById(R.id.layout_default);

        // scanning button layout
        topScanningButtonLayout = (FrameLayout) view.findViewById(R.id.layout_topbutton_scanning);
        topVirusButtonLayout = (LinearLayout) view.findViewById(R.id.layout_topbutton_virus);

        // scanning layout
        scanningLayout = (LinearLayout) view.findViewById(R.id.layout_scanning);
        scanResultListLayout = (LinearLayout) view.findViewById(R.id.layout_scanresult_list);
        scanResultTextLayout = (LinearLayout) view.findViewById(R.id.layout_scanresult_text);

        scanningList = (ListView) view.findViewById(R.id.item_scanning_list);
        scanResultList = (ListView) view.findViewById(R.id.item_scanresult_list);

        scanResultTextAbove = (TextView) view.findViewById(R.id.item_scanresult_text_above);
        scanResultTextBelow = (TextView) view.findViewById(R.id.item_scanresult_text_below);

        scanButton = (ButtonView) view.findViewById(R.id.btn_scan);
        progressBar = (ProgressBarView) view.findViewById(R.id.item_progress);
        cancelButton = (ButtonView) view.findViewById(R.id.btn_cancel);
        backButton = (ButtonView) view.findViewById(R.id.btn_back);

        uninstallVirusButton = (ButtonView) view.findViewById(R.id.btnUninstallVirus);

        this.notNowButton = (ButtonView) view.findViewById(R.id.btnNotNow);

        scanButton.setOnClickListener(scanClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
        backButton.setOnClickListener(backClickListener);
        uninstallVirusButton.setOnClickListener(this.uninstallClickListener);
        notNowButton.setOnClickListener(this.notNowClickListener);
        // show
        showLastScanTime();
        // Runs after updateSummary has been looked up; with no stored update time the default
        // summary set above stays.
        showLastUpdateTime();
    }

    // registers the receiver for virus database updates
    static void registerVirusDbReceiver(AntiVirusActivity activity) {
        // Registers scanDbUpdateReceiver for the action below; onDestroy unregisters this same
        // receiver instance.
        IntentFilter filter = new IntentFilter("com.alvinix.pimsecure.updateVirusDB");
        activity.activity.registerReceiver(activity.scanDbUpdateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(scanDbUpdateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key the scanner's scanning flag is cleared and any scan task is cancelled
        // before the default handling runs, so leaving the screen also stops the scan; other keys
        // go straight to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (apkScanner != null) {
                    apkScanner.setScanning(false);
                }
                if (scanTask != null) {
                    scanTask.cancel();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    // receiver for virus database update broadcasts
    BroadcastReceiver scanDbUpdateReceiver = new VirusDbUpdateReceiver(this);

    // show last scan time
    final void showLastScanTime() {
        // A stored 0 means no scan has finished yet, and the default top layout stays visible.
        // Otherwise the top switches to the scanning layout with a reminder line and a second line
        // shaped like "<label>: <elapsed time>" from AppUtils.formatTimeSince, and the third line
        // is hidden.
        long lastScanTime = PreferenceManager.getDefaultSharedPreferences(activity).getLong("last_scan_time", 0);
        if (lastScanTime != 0) {
            topDefaultLayout.setVisibility(LinearLayout.GONE);
            topScanningLayout.setVisibility(LinearLayout.VISIBLE);
            scanningText1.setText(R.string.antivirus_scan_regularly);
            String last_scan_time = String.format("%s: %s", activity.getString(R.string.last_scan_time),
                    AppUtils.formatTimeSince(new Date(lastScanTime), new Date(), activity));
            scanningText2.setText(last_scan_time);
            scanningText3.setVisibility(LinearLayout.GONE);
        }
    }

    // show last update time
    final void showLastUpdateTime() {

        // Same 0-means-never rule as the scan time: the update row keeps its default summary until
        // last_update_virusdb_time holds a nonzero value.
        long lastUpdatetime = PreferenceManager.getDefaultSharedPreferences(activity).getLong(
                "last_update_virusdb_time", 0);
        if (lastUpdatetime != 0) {
            String lastUpdateTimeString = String.format("%s: %s", activity.getString(R.string.last_update_time),
                    AppUtils.formatTimeSince(new Date(lastUpdatetime), new Date(), activity));
            updateSummary.setText(lastUpdateTimeString);
        }
    }

    /**
     * Listeners are created in field initializers, so they exist before onCreate attaches them to
     * the views.
     */
    private View.OnClickListener fullScanClickListener = new FullScanClickListener(this);

    private View.OnClickListener updateClickListener = new UpdateClickListener(this);

    private View.OnClickListener scanClickListener = new ScanClickListener(this);

    private View.OnClickListener cancelClickListener = new CancelClickListener(this);

    private View.OnClickListener backClickListener = new BackClickListener(this);

    private View.OnClickListener uninstallClickListener = new UninstallClickListener(this);

    private View.OnClickListener notNowClickListener = new NotNowClickListener(this);

    /**
     * Resets the result lists and switches the screen to the scanning state
     */
    static void startScan(AntiVirusActivity activity, boolean fullScan) {
        // Clearing the three finding lists first keeps findings from an earlier scan out of the
        // new results; the scanning panel then replaces the result panels and the scan button, and
        // the top area shows the cancel button layout.
        activity.fullScan = fullScan;
        activity.malwareList.clear();
        activity.unwantedList.clear();
        activity.removedList.clear();
        activity.progressBar.setPercent(0);
        activity.scanningLayout.setVisibility(View.VISIBLE);
        activity.scanResultListLayout.setVisibility(View.GONE);
        activity.scanResultTextLayout.setVisibility(View.GONE);
        activity.scanButton.setVisibility(View.GONE);
        activity.topScanningButtonLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity.activity, R.anim.push_down);
        activity.defaultLayout.startAnimation(animation);
        // continue after the animation
        activity.defaultLayout.postDelayed(new ScanStartRunnable(activity), 700L);
    }

    // makes the buttons and items unclickable for the given delay
    static void lockClicks(AntiVirusActivity activity, int delay) {
        // Makes both buttons and both menu rows unclickable; a runnable is posted to uiHandler to
        // run after delay milliseconds, and unlockClicks makes the same four views clickable
        // again.
        activity.scanButton.setClickable(false);
        activity.cancelButton.setClickable(false);
        activity.fullScanItem.setClickable(false);
        activity.updateItem.setClickable(false);
        activity.uiHandler.postDelayed(new EnableClicksRunnable(activity), delay);
    }

    static void unlockClicks(AntiVirusActivity activity) {
        activity.scanButton.setClickable(true);
        activity.cancelButton.setClickable(true);
        activity.fullScanItem.setClickable(true);
        activity.updateItem.setClickable(true);
    }

    /**
     * Records the finish time first so showLastScanTime reports this scan next time; commit()
     * writes the preference synchronously on the calling thread. The scanning panel is then hidden
     * and one of two outcomes is shown, depending on whether any finding was collected.
     */
    static void showScanResult(AntiVirusActivity activity) {
        // save last scan time
        PreferenceManager.getDefaultSharedPreferences(activity.activity).edit().putLong("last_scan_time",
                new Date().getTime()).commit();

        activity.topScanningButtonLayout.setVisibility(View.GONE);
        activity.scanningLayout.setVisibility(View.GONE);

        // No findings: a text panel with the same message above and below, the safe headline and a
        // back button.
        if (activity.malwareList.size() == 0 && activity.unwantedList.size() == 0) {
            activity.scanResultListLayout.setVisibility(View.GONE);
            activity.scanResultTextLayout.setVisibility(View.VISIBLE);
            if (activity.fullScan) {
                activity.scanResultTextAbove.setText(R.string.antivirus_fullscan_complete_notfound_virus);
                activity.scanResultTextBelow.setText(R.string.antivirus_fullscan_complete_notfound_virus);
            } else {
                activity.scanResultTextAbove.setText(R.string.antivirus_scan_complete_notfound_virus);
                activity.scanResultTextBelow.setText(R.string.antivirus_scan_complete_notfound_virus);
            }
            activity.scanningText1.setText(Html.fromHtml(activity.getString(R.string.antivirus_scanresult_safe)));
            activity.backButton.setVisibility(View.VISIBLE);
        } else {
            activity.scanResultListLayout.setVisibility(View.VISIBLE);
            activity.scanResultTextLayout.setVisibility(View.GONE);

            // Section headers use itemType 0 while findings from addMalware and addUnwanted use
            // itemType 1, so headers and app rows can be told apart. A section is added only when
            // its list is non-empty; for example 2 malware and 1 unwanted item give five rows:
            // header, 2 malware rows, header, 1 unwanted row.
            AppItem malwareItem = new AppItem();
            malwareItem.title = activity.getString(R.string.antivirus_malware);
            malwareItem.itemType = 0;

            AppItem unwantedItem = new AppItem();
            unwantedItem.title = activity.getString(R.string.antivirus_unwanted);
            unwantedItem.itemType = 0;

            List itemList = new ArrayList();

            if (activity.malwareList.size() > 0) {
                itemList.add(malwareItem);
                itemList.addAll(activity.malwareList);
            }

            if (activity.unwantedList.size() > 0) {
                itemList.add(unwantedItem);
                itemList.addAll(activity.unwantedList);
            }

            activity.threatAdapter = new AppListAdapter(activity.activity, itemList, false);
            activity.threatAdapter.handler = activity.adapterHandler;
            activity.scanResultList.setAdapter(activity.threatAdapter);
            activity.threatAdapter.notifyDataSetChanged();

            // Malware takes priority: any malware shows the virus headline and the virus button
            // layout, and only when the findings are unwanted apps alone does the back button
            // appear instead.
            if (activity.malwareList.size() > 0) {
                activity.scanningText1.setText(
                        Html.fromHtml(activity.getString(R.string.antivirus_scanresult_virus)));
                activity.topVirusButtonLayout.setVisibility(View.VISIBLE);
            } else if (activity.unwantedList.size() > 0) {
                activity.scanningText1.setText(
                        Html.fromHtml(activity.getString(R.string.antivirus_scanresult_unsafe)));
                activity.backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a finding row of itemType 1 and appends it to malwareList; onResume later uses
     * sourceType and filePath to decide whether the threat is gone (sourceType 0 is checked by
     * package name, 1 by whether the file exists).
     */
    static void addMalware(AntiVirusActivity activity, String title, String detail, String packageName,
            Drawable icon, int sourceType, String filePath) {
        AppItem item = new AppItem();
        item.icon = icon;
        item.title = title;
        item.detail = detail;
        item.packageName = packageName;
        item.itemType = 1;
        item.sourceType = sourceType;
        item.filePath = filePath;
        activity.malwareList.add(item);
    }

    /**
     * Same row construction as addMalware, but the item goes into unwantedList.
     */
    static void addUnwanted(AntiVirusActivity activity, String title, String detail, String packageName,
            Drawable icon, int sourceType, String filePath) {
        AppItem item = new AppItem();
        item.icon = icon;
        item.title = title;
        item.detail = detail;
        item.packageName = packageName;
        item.itemType = 1;
        item.sourceType = sourceType;
        item.filePath = filePath;
        activity.unwantedList.add(item);
    }

    /**
     * Appends a plain row to scanHeaders and notifies resultsAdapter so the scanning list redraws;
     * resultsAdapter must already be set when this is called.
     */
    static void addScanEntry(AntiVirusActivity activity, int itemType, String title) {
        ScanItem item = new ScanItem();
        item.itemType = itemType;
        item.title = title;
        activity.scanHeaders.add(item);
        activity.resultsAdapter.notifyDataSetChanged();
    }

    /**
     * Like addScanEntry, but the row is marked as an app entry and carries an icon and a state
     * value.
     */
    static void addScannedApp(AntiVirusActivity activity, String title, Drawable icon, int state) {
        ScanItem item = new ScanItem();
        item.title = title;
        item.icon = icon;
        item.appEntry = true;
        item.state = state;
        activity.scanHeaders.add(item);
        activity.resultsAdapter.notifyDataSetChanged();
    }

    /**
     * Both handlers are created in field initializers, so they bind to the looper of the thread
     * constructing the activity, which for an Activity is the main thread.
     */
    Handler uiHandler = new UiHandler(this);

    Handler adapterHandler = new AdapterHandler(this);

    /**
     * In onResume we scan through the list of applications again to check if an application has been actually uninstalled or
     * not.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Does extra work only when an earlier scan left findings. The installed-package map is
        // rebuilt on each such resume, so the checks below see apps removed while the activity was
        // in the background.
        if (malwareList.size() > 0 || unwantedList.size() > 0) {
            // Activity has been resumed after a previous scan
            scannedPackages.clear();
            PackageManager pm = activity.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also returns packages uninstalled with their data kept, so
            // such apps still count as present.
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            String appName = "";
            for (int i = 0; i < packages.size(); i++) {
                ApplicationInfo packageInfo = packages.get(i);

                try {
                    // Falls back to the ApplicationInfo name when the label resource is missing,
                    // so every package still gets an entry.
                    appName = packageInfo.loadLabel(pm).toString();
                } catch (Resources.NotFoundException ex) {
                    appName = packageInfo.name;
                }

                String versionName = "";
                try {
                    // versionName stays empty when the package can no longer be found by the
                    // second PackageManager call.
                    versionName = pm.getPackageInfo(packageInfo.packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException nnfe) {
                    // do nothing
                }

                AppInfo appInfo = new AppInfo();
                appInfo.packageName = packageInfo.packageName;
                appInfo.label = appName;
                appInfo.versionName = versionName;
                this.scannedPackages.put(packageInfo.packageName, appInfo);
            }
            boolean updateRequired = false;
            // Iterator.remove lets items leave malwareList while it is being walked; removing
            // through the list itself would throw ConcurrentModificationException. Each removed
            // item is flagged and moved to removedList.
            Iterator malwareListIterator = this.malwareList.iterator();
            while (malwareListIterator.hasNext()) {
                AppItem malwareItem = (AppItem) malwareListIterator.next();
                if (malwareItem.sourceType == 0 && !scannedPackages.containsKey(malwareItem.packageName)) {
                    updateRequired = true;
                    malwareItem.removed = true;
                    this.removedList.add(malwareItem);
                    malwareListIterator.remove();
                }
                // The two checks depend on different sourceType values, so an item is removed at
                // most once per pass.
                if (malwareItem.sourceType == 1) {
                    File apkFile = new File(malwareItem.filePath);
                    if (!apkFile.exists()) {
                        updateRequired = true;
                        malwareItem.removed = true;
                        this.removedList.add(malwareItem);
                        malwareListIterator.remove();
                    }
                }
            }
            // Same check for unwanted items.
            Iterator unwantedListIterator = this.unwantedList.iterator();
            while (unwantedListIterator.hasNext()) {
                AppItem unwantedItem = (AppItem) unwantedListIterator.next();
                if (unwantedItem.sourceType == 0 && !scannedPackages.containsKey(unwantedItem.packageName)) {
                    updateRequired = true;
                    unwantedItem.removed = true;
                    this.removedList.add(unwantedItem);
                    unwantedListIterator.remove();
                }
                if (unwantedItem.sourceType == 1) {
                    File apkFile = new File(unwantedItem.filePath);
                    if (!apkFile.exists()) {
                        updateRequired = true;
                        unwantedItem.removed = true;
                        this.removedList.add(unwantedItem);
                        unwantedListIterator.remove();
                    }
                }
            }
            // The list is rebuilt only if something moved, now with up to three sections, removed
            // items under their own header. For example 1 malware left, 0 unwanted and 1 removed
            // give four rows: malware header, the malware item, removed header, the removed item.
            if (updateRequired) {
                AppItem malwareItem = new AppItem();
                malwareItem.title = getString(R.string.antivirus_malware);
                malwareItem.itemType = 0;

                AppItem unwantedItem = new AppItem();
                unwantedItem.title = getString(R.string.antivirus_unwanted);
                unwantedItem.itemType = 0;

                AppItem removedItem = new AppItem();
                removedItem.title = getString(R.string.antivirus_uninstall_items);
                removedItem.itemType = 0;

                List itemList = new ArrayList();

                if (this.malwareList.size() > 0) {
                    itemList.add(malwareItem);
                    itemList.addAll(this.malwareList);
                }

                if (this.unwantedList.size() > 0) {
                    itemList.add(unwantedItem);
                    itemList.addAll(this.unwantedList);
                }
                if (this.removedList.size() > 0) {
                    itemList.add(removedItem);
                    itemList.addAll(this.removedList);
                }

                this.threatAdapter = new AppListAdapter(activity, itemList, false);
                this.threatAdapter.handler = adapterHandler;
                this.scanResultList.setAdapter(threatAdapter);
                this.threatAdapter.notifyDataSetChanged();

                // With no malware left, the headline reports removal, both counts are shown
                // uncoloured (for example "<malware label> 0"), the virus buttons are hidden and
                // the back button shown. Otherwise the headline is kept and the counts are shown
                // with the malware number in red and the unwanted number in another colour.
                if (this.malwareList.size() == 0) {


                    scanningText1.setText(R.string.antivirus_have_been_removed);
                    String temp2 = String.format("%s %d", activity.getString(R.string.antivirus_malware),
                            this.malwareList.size());
                    scanningText2.setText(Html.fromHtml(temp2));

                    String temp3 = String.format("%s %d", activity.getString(R.string.antivirus_unwanted),
                            this.unwantedList.size());
                    scanningText3.setText(Html.fromHtml(temp3));

                    topVirusButtonLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);

                } else {
                    String temp = String.format("%s <font color=red>%d</font>", activity.getString(R.string.antivirus_malware),
                            this.malwareList.size());
                    scanningText2.setText(Html.fromHtml(temp));

                    String temp1 = String.format("%s <font color=\"#E1723E\">%d</font>",
                            activity.getString(R.string.antivirus_unwanted), this.unwantedList.size());
                    scanningText3.setText(Html.fromHtml(temp1));
                }
            }
        }
    }

    /**
     * Returns null; the content of this screen is built in onCreate by adding the inflated layout
     * to mainView.
     */
    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final List createNavigationItems() {
        return null;
    }

    @Override
    public final int getDefaultIndex() {
        return 3;
    }

    @Override
    public void onNavigationBarItemClick(View item) {

    }

    @Override
    public void onHeadViewClick(View item) {

    }
}
