/*
 * Builds the privacy advisor's main screen: a scrollable column of four tappable rows (app list,
 * expandable user apps, expandable system apps, boot apps) above an action button that shows
 * whether protection is on. onCreate inflates the views, starts several runnables on new threads
 * and then sets the button. The static helpers postRowResult, createPermissionRow and
 * startReloadThread let outside callers holding the activity push view work through runOnUiThread
 * or start a reload. The static fields scanState, bootCounts, permissionCounts and loadedCount
 * outlive one instance and are cleared only by resetState, which onCreate calls except in debug
 * mode.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.AppListLoader;
import com.alvinix.pim.privacyadvisor.CmssuInstaller;
import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PnmrLoader;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen of the privacy advisor.
 */
public class PrivacyAdvisorActivity extends PrivacyAdvisorBaseActivity {

    private String logTag = PrivacyAdvisorActivity.class.getSimpleName();

    private ImageView adviceIcon;
    ScrollView scrollView;
    private ButtonView actionButton;
    private LinearLayout listContainer;
    BaseUIActivity hostActivity;

    /**
     * Zero means no stored result, so onCreate starts AdvisorCountTask; any other value is passed
     * straight to setRowResult and shown on the app list row as its count.
     */
    public static int scanState;
    /**
     * One slot per entry of systemApps; allocated in onCreate only while null, so it keeps its
     * length until resetState clears it.
     */
    public static int bootCounts[];
    /**
     * One slot per entry of userApps, with the same null-only allocation rule as bootCounts.
     */
    public static int permissionCounts[];

    /**
     * Set back to zero by resetState together with the other static state.
     */
    public static int loadedCount;
    PnmrLoader permissionChecker;
    CmssuInstaller privacyStore;

    /**
     * riskRow holds the app list row, bootRow the user apps row, startupRow the system apps row
     * and appsRow the boot apps row.
     */
    LinearLayout riskRow, startupRow, bootRow, appsRow;
    /**
     * panelTwo sits directly under bootRow and panelOne under startupRow; both start GONE.
     */
    LinearLayout panelOne, panelTwo;

    /**
     * Filled by PimUtils.getPermissionGroups with 1 for userApps and 2 for systemApps; their sizes
     * fix the array lengths of permissionCounts and bootCounts.
     */
    List<PermissionInfo> userApps, systemApps;
    List<View> visibleViews, pendingViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // createPermissionRow reaches runOnUiThread through this reference.
        hostActivity = this;

        // Inflating the UI content
        View uiContent = getLayoutInflater().inflate(R.layout.pim_secure_lib_layout_privacy_advisor, null);

        //Initialization of views
        actionButton = (ButtonView) uiContent.findViewById(R.id.cmssu_action);
        scrollView = (ScrollView) uiContent.findViewById(R.id.cmssu_scrollview);
        listContainer = (LinearLayout) uiContent.findViewById(R.id.cmssu_layer);
        adviceIcon = (ImageView) uiContent.findViewById(R.id.cmssu_advice);

        adviceIcon.setOnClickListener(new NoOpClickListener(this));

        // In debug mode the back button is not set up and the static state survives, so a reopened
        // screen reuses an earlier scan result and the earlier count arrays.
        if (!ComodoPimApplication.debugMode) {
            //Handling Back Button
            setBackButton();

            //Reset the state values
            resetState();
        }

        // Shared by both expandable panels: full width, height from their children, centred
        // vertically.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;


        //Container for the items below the startup row
        panelOne = new LinearLayout(hostActivity);
        panelOne.setVisibility(View.GONE); //Initially hidden
        panelOne.setOrientation(LinearLayout.VERTICAL);

        //Container for the items below the boot row
        panelTwo = new LinearLayout(hostActivity);
        panelTwo.setVisibility(View.GONE); //Initially hidden
        panelTwo.setOrientation(LinearLayout.VERTICAL);

        riskRow = (LinearLayout) inflater
                .inflate(R.layout.pim_secure_lib_layout_privacy_advisor_item, null);
        riskRow.findViewById(R.id.infobar_container).setVisibility(View.VISIBLE);

        //The stored status is only reset by resetState()
        if (scanState == 0) {
            //run loader thread
            new Thread(new AdvisorCountTask(this)).start();
        } else {
            // Set row result
            setRowResult(riskRow, scanState);
        }
        riskRow.setClickable(true);

        ImageView item1Icon = (ImageView) riskRow.findViewById(R.id.list_icon);
        TextView item1Label = (TextView) riskRow.findViewById(R.id.list_title);
        item1Icon.setImageResource(R.drawable.ic_app_list);
        item1Label.setText(hostActivity.getString(R.string.title_app_list));

        ImageView item1Arrow = (ImageView) riskRow.findViewById(R.id.listInfobar_arrow);
        item1Arrow.setImageResource(R.drawable.ic_arrow_right);
        riskRow.setOnClickListener(new OpenAppListClickListener(this));
        // The order of addView calls fixes the on-screen order: app list, user apps, panelTwo,
        // system apps, panelOne, boot apps.
        listContainer.addView(riskRow);

        bootRow = (LinearLayout) inflater
                .inflate(R.layout.pim_secure_lib_layout_privacy_advisor_item, null);
        bootRow.findViewById(R.id.infobar_container).setVisibility(View.VISIBLE);
        bootRow.setClickable(true);
        ImageView item2Icon = (ImageView) bootRow.findViewById(R.id.list_icon);
        TextView item2Label = (TextView) bootRow.findViewById(R.id.list_title);
        ImageView item2Arrow = (ImageView) bootRow.findViewById(R.id.listInfobar_arrow);
        listContainer.addView(bootRow);

        // Added right after bootRow so panelTwo's content appears beneath that row once it is made
        // visible.
        listContainer.addView(panelTwo, contentLayoutParams);
        item2Arrow.setImageResource(R.drawable.ic_arrow_expand);
        item2Icon.setImageResource(R.drawable.ic_user_apps);
        item2Label.setText(hostActivity.getString(R.string.label_user_apps));

        bootRow.setOnClickListener(new ExpandToggleClickListener(this, item2Arrow));

        // ****** Row for startup item Start **************

        startupRow = (LinearLayout) inflater
                .inflate(R.layout.pim_secure_lib_layout_privacy_advisor_item, null);
        startupRow.findViewById(R.id.infobar_container).setVisibility(View.VISIBLE);
        startupRow.setClickable(true);
        ImageView item3Icon = (ImageView) startupRow.findViewById(R.id.list_icon);
        TextView item3Label = (TextView) startupRow.findViewById(R.id.list_title);
        ImageView item3Arrow = (ImageView) startupRow.findViewById(R.id.listInfobar_arrow);
        listContainer.addView(startupRow);

        // Same placement rule as panelTwo: panelOne follows startupRow in the column.
        listContainer.addView(panelOne, contentLayoutParams);
        item3Arrow.setImageResource(R.drawable.ic_arrow_expand);
        item3Icon.setImageResource(R.drawable.ic_system_apps);
        item3Label.setText(hostActivity.getString(R.string.label_system_apps));

        startupRow.setOnClickListener(new BoxToggleClickListener(this, item3Arrow));

        // ****** Row for startup item End **************


        //*********** Row for boot item Start *************

        appsRow = (LinearLayout) inflater
                .inflate(R.layout.pim_secure_lib_layout_privacy_advisor_item, null);
        // Unlike the app list count, the boot row's task is started on every onCreate, whatever
        // the stored state.
        appsRow.findViewById(R.id.infobar_container).setVisibility(View.VISIBLE);

        //Fresh loading the records status
        new Thread(new BootCountTask(this)).start();

        //Build the row for boot item
        appsRow.setClickable(true);

        //Icon for boot item
        ImageView item4Icon = (ImageView) appsRow.findViewById(R.id.list_icon);
        TextView item4Label = (TextView) appsRow.findViewById(R.id.list_title);
        item4Icon.setImageResource(R.drawable.ic_boot_apps);
        item4Label.setText(hostActivity.getString(R.string.title_boot_apps));
        ImageView item4Arrow = (ImageView) appsRow.findViewById(R.id.listInfobar_arrow);
        item4Arrow.setImageResource(R.drawable.ic_arrow_right);
        appsRow.setOnClickListener(new OpenBootAppClickListener(this));
        listContainer.addView(appsRow);

        // *********** Row for boot item End *************

        //Raw list of user/system apps
        userApps = PimUtils.getPermissionGroups(hostActivity, 1);
        systemApps = PimUtils.getPermissionGroups(hostActivity, 2);

        AppListLoader helper = new AppListLoader(hostActivity);

        //Status storage, kept until resetState()
        if (bootCounts == null) {
            // Allocated only when null, so after resetState the length follows the current group
            // count; e.g. 12 system groups give a bootCounts of 12 zeros.
            bootCounts = new int[systemApps.size()];
        }
        if (permissionCounts == null) {
            permissionCounts = new int[userApps.size()];
        }

        //Load both groups in background threads
        new Thread(new PrivacyAdvisorRefresher(this, helper)).start();
        // Both loader runnables share the single AppListLoader created above.
        new Thread(new AdvisorRefreshTask(this, helper)).start();

        //Show the title icon
        showTitleIcon();

        // Set title text
        setTitleRes(R.string.title_privacy_advisor);

        LinearLayout.LayoutParams uiContentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        uiContentLayoutParams.weight = 1.0f;
        // Weight 1 with full-size params lets the inflated content take the remaining height of
        // the base screen's contentContainer.
        contentContainer.addView(uiContent, uiContentLayoutParams);

        // privacyStore and permissionChecker must exist before updateActionButton, which reads
        // permissionChecker through isProtectionEnabled; calling it earlier would hit a null
        // field.
        privacyStore = new CmssuInstaller(hostActivity);
        permissionChecker = new PnmrLoader(hostActivity);

        // The result of ensureInstalled is kept in the application-wide disclaimerAccepted flag.
        ComodoPimApplication.disclaimerAccepted = privacyStore.ensureInstalled();

        //Update the action button text and color
        updateActionButton();

        actionButton.setOnClickListener(new AdvisorToggleClickListener(this));
        // ViewUpdateTask is started last, after the button, the checker and the store exist.
        new Thread(new ViewUpdateTask(this)).start();
    }

    /**************************************************************************
     * Update text and color of action button
     *************************************************************************/
    final void updateActionButton() {

        // Two outcomes only: true gives the enabled background and text, false the disabled ones;
        // call it again after the switch changes to keep the button in step.
        if (isProtectionEnabled()) {

            //Change the color on switching to "ENABLED" state
            actionButton.setBackgroundResource(R.drawable.bg_button_enabled);

            //Set "ENABLED" as button text
            actionButton.setText(R.string.status_enabled);
        } else {

            //Change the color on switching to "DISABLED" state
            actionButton.setBackgroundResource(R.drawable.bg_button_disabled);

            //Set "DISABLED" as button text
            actionButton.setText(R.string.status_disabled);
        }
    }

    /**************************************************************************
     * Check whether hooker switch is enabled
     *************************************************************************/
    final boolean isProtectionEnabled() {

        // Short-circuits: when the component is not installed the hook switch is never read and
        // the result is false.
        if (!permissionChecker.isInstalled()) {
            return false;
        } else {
            return PimUtils.getHookSwitch(hostActivity);
        }

    }

    /**************************************************************************
     * Count the apps (header rows left out)
     *************************************************************************/
    static int countUntrustedApps(ArrayList<AppBean> apps) {
        // Counts every bean whose isHeader is false; [header, app, app, header, app] gives 3, an
        // empty list gives 0, and a null list throws NullPointerException in the loop.
        int count = 0;
        for (AppBean bean : apps) {
            if (!bean.isHeader()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Static entry point so code holding only the activity can reach the private setRowResult,
     * which queues a CountTextUpdateTask on the UI thread and can therefore be called from any
     * thread.
     */
    static void postRowResult(PrivacyAdvisorActivity activity, View container, int count) {
        activity.setRowResult(container, count);
    }

    /**************************************************************************
     * Set the registry items scanning status
     *************************************************************************/
    private void setRowResult(View container, int count) {

        //Perform the update on the UI thread
        runOnUiThread(new CountTextUpdateTask(this, container, count));
    }

    /**
     * Starts the same PrivacyAdvisorLoader thread that an ACTION_UPDATE_APP_LIST broadcast starts.
     */
    static void startReloadThread(PrivacyAdvisorActivity activity) {
        new Thread(new PrivacyAdvisorLoader(activity)).start();
    }

    @Override
    protected final void onActionReceived(String sourceAction) {
        super.onActionReceived(sourceAction);

        // Comparing from the constant side makes a null action simply not match.
        if ("com.alvinix.privacyadvisor.ACTION_UPDATE_APP_LIST".equals(sourceAction)) {

            //Run a thread to perform "Update application list" action
            new Thread(new PrivacyAdvisorLoader(this)).start();
        }
    }

    /**************************************************************************
     * Inflate a row and bind it on the UI thread
     *************************************************************************/
    static View createPermissionRow(PrivacyAdvisorActivity activity, LinearLayout parent, PermissionInfo info) {
        // Inflation happens on the calling thread and the row is returned at once, while binding
        // icon, title, arrow and sub-container is queued on the UI thread, so the caller may get a
        // row whose data is not set yet.
        LinearLayout row = (LinearLayout) activity.inflater
                .inflate(R.layout.pim_secure_lib_layout_privacy_advisor_item, null);
        row.setClickable(true);
        LinearLayout subContainer = (LinearLayout) row.findViewById(R.id.list_sub_container);
        ImageView icon = (ImageView) row.findViewById(R.id.list_icon);
        TextView title = (TextView) row.findViewById(R.id.list_title);
        ImageView arrow = (ImageView) row.findViewById(R.id.listInfobar_arrow);
        activity.hostActivity.runOnUiThread(
                new AdvisorItemSetupTask(activity, row, arrow, subContainer, parent, icon, info, title));
        return row;
    }

    @Override
    public final List<NavigationItem> createNavItems() {
        // No navigation items for this screen.
        return null;
    }

    @Override
    public void onNavigationBarItemClick(View view) {
    }

    @Override
    public final View getCurrentView() {
        return null;
    }

    /**
     * After this the next onCreate restarts AdvisorCountTask and reallocates both arrays from the
     * current group sizes.
     */
    public static void resetState() {
        permissionCounts = null;
        bootCounts = null;
        scanState = 0;
        loadedCount = 0;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish().
        finish();
    }

    /**
     * Adds every entry; {2, 0, 3} gives 5, an empty array gives 0, and a total past
     * Integer.MAX_VALUE wraps as int arithmetic does.
     */
    static int sum(int[] values) {
        int total = 0;
        for (int i = 0; i < values.length; i++) {
            total += values[i];
        }
        return total;
    }
}
