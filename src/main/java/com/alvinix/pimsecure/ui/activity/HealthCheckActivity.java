/*
 * Runs a device scan on a background thread and turns its results into a status page. onCreate
 * builds the views, hands one uiHandler to both the ResultListAdapter and a ScanTask2, starts that
 * task on a new Thread and starts the logo animation. On later resumes, Boolean entries in the
 * static pendingActions map say which result types to clear and refresh. refreshStatusViews then
 * picks the texts and the button panel from the engine's counts per level. The static
 * refreshNeeded flag and requestRescan let other code ask for that refresh, and the back key and
 * onDestroy both cancel the engine.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.DataRefresher;
import com.alvinix.engine.scan.ScanTask2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.adapter.ResultListAdapter;
import com.alvinix.pimsecure.ui.view.ProgressBarView;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.view.ButtonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This activity checks the phone's status and shows the results.
 */
public class HealthCheckActivity extends BaseUIActivity implements DataRefresher {
    // Context

    HealthCheckActivity activity;

    // UI
    FrameLayout scanningTopLayout;

    ProgressBarView progressView;

    ImageView logoBgView, logoMiddleView, logoAboveView;

    TextView statusTitleText, scoreText, bodyText;

    private TextView statusDetailText;

    private ButtonView finishButton;

    private ButtonView optimizeButton;

    ButtonView cancelButton;

    // List view to display scanning result
    ListView result_list;

    ResultListAdapter adapter_result;

    /**
     * Backing list for the result list view; it is handed to adapter_result in onCreate together
     * with uiHandler.
     */
    protected List resultItems = new ArrayList();

    /**
     * finishPanel and optimizePanel are toggled together in refreshStatusViews, so after each call
     * exactly one of them is visible.
     */
    private LinearLayout finishPanel;

    private LinearLayout optimizePanel;

    // Scanning engine
    public ScanTask2 scanEngine = null;

    // Pending refresh actions, keyed by item type
    public static HashMap pendingActions = new HashMap();

    // Whether the page has to be refreshed on resume
    private static boolean refreshNeeded = true;

    /**
     * Builds the page and starts the scan. uiHandler and the click listeners are field
     * initializers, so they are already set when this runs and the adapter and engine get the same
     * non-null handler. refreshNeeded is cleared right after the thread starts, so the onResume
     * that follows creation does not refresh a scan that has only just begun.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        titleBar.setInfoText(R.string.app_name);
        setPageTitle(R.string.health_check);
        View contentView = inflater.inflate(R.layout.layout_healthcheck_main,
                null);
        mainView.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1f));
        logoBgView = (ImageView) this.findViewById(R.id.img_logo_bg);
        logoMiddleView = (ImageView) this.findViewById(R.id.img_logo_middle);
        logoAboveView = (ImageView) this.findViewById(R.id.img_logo_above);
        statusTitleText = (TextView) this.findViewById(R.id.check_info);
        statusTitleText.setText(R.string.init_scan_engine);
        statusDetailText = (TextView) this.findViewById(R.id.check_info1);
        bodyText = (TextView) this.findViewById(R.id.check_body);
        scoreText = (TextView) this.findViewById(R.id.item_score);
        // The score starts at 100 before any result arrives.
        scoreText.setText("100");
        scanningTopLayout = (FrameLayout) this
                .findViewById(R.id.layout_scanning_top);
        progressView = (ProgressBarView) this.findViewById(R.id.item_progress);
        // The progress bar starts empty with its text hidden.
        progressView.hideText();
        progressView.setProgress(0);
        cancelButton = (ButtonView) this
                .findViewById(R.id.checking_cancle_button);
        cancelButton.setVisibility(View.VISIBLE);
        ((ButtonView) this.findViewById(R.id.checking_cancle_button))
                .setOnClickListener(cancelClickListener);
        optimizePanel = (LinearLayout) this
                .findViewById(R.id.checkdone_optimization);
        optimizeButton = (ButtonView) this
                .findViewById(R.id.checkdone_optimization_button);
        optimizeButton.setOnClickListener(optimizeClickListener);
        ((ButtonView) this.findViewById(R.id.checkdone_back_button))
                .setOnClickListener(backClickListener);
        finishPanel = (LinearLayout) this.findViewById(R.id.checkdone_finish);
        finishButton = (ButtonView) this
                .findViewById(R.id.checkdone_finish_button);
        finishButton.setOnClickListener(backClickListener);
        // Initialize list view
        adapter_result = new ResultListAdapter(activity, resultItems,
                uiHandler);
        result_list = (ListView) this.findViewById(R.id.check_body_list);
        result_list.setAdapter(adapter_result);
        // Run engine
        scanEngine = new ScanTask2(activity);
        scanEngine.setHandler(uiHandler);
        // The scan runs off the UI thread, and uiHandler is its way back to the views.
        new Thread(scanEngine).start();
        refreshNeeded = false;
        Animation animDown = AnimationUtils.loadAnimation(activity,
                R.anim.scan_push_down);
        Animation animUp = AnimationUtils.loadAnimation(activity,
                R.anim.scan_push_up);
        // Each animation's listener is given the other animation, so the two listeners can chain
        // push-down and push-up. Only animDown is started, on the middle logo layer.
        animDown
                .setAnimationListener(new ScanPushDownAnimationListener(
                        this, animUp));
        animUp.setAnimationListener(new ScanPushUpAnimationListener(this,
                animDown));

        logoMiddleView.startAnimation(animDown);
    }

    /**
     * Applies pending per-type requests only when refreshNeeded is set. The types are checked in
     * the order 5, 6, 9, 7, 2, and each true entry clears the engine's flag for that type and
     * calls refreshResults, so up to five refreshes can run in one resume. For example, with 5
     * mapped to true and 7 to false, only type 5 is cleared and refreshed and its entry becomes
     * false.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Apply the actions that are still pending
        if (refreshNeeded) {
            if (scanEngine != null) {
                Boolean value = null;
                // Keys are autoboxed Integers. A missing key gives null and is skipped just like
                // false.
                value = (Boolean) pendingActions.get(5);
                if (value != null && value) {
                    scanEngine.setType5Flag(false);
                    scanEngine.refreshResults();
                    // Writing false back stops the same request from being applied again on a
                    // later resume.
                    pendingActions.put(5, false);
                }
                value = (Boolean) pendingActions.get(6);
                if (value != null && value) {
                    scanEngine.setType6Flag(false);
                    scanEngine.refreshResults();
                    pendingActions.put(6, false);
                }
                value = (Boolean) pendingActions.get(9);
                if (value != null && value) {
                    scanEngine.setType9Flag(false);
                    scanEngine.refreshResults();
                    pendingActions.put(9, false);
                }
                value = (Boolean) pendingActions.get(7);
                if (value != null && value) {
                    scanEngine.setType7Flag(false);
                    scanEngine.refreshResults();
                    pendingActions.put(7, false);
                }
                value = (Boolean) pendingActions.get(2);
                if (value != null && value) {
                    scanEngine.setType2Flag(false);
                    scanEngine.refreshResults();
                    pendingActions.put(2, false);
                }
            }
            // Runs whenever refreshNeeded is true, even if no entry was set, so the texts and
            // panels follow the engine's current counts.
            refreshStatusViews();
        }
    }

    /**
     * The back key stops the scan before the default key handling, whose result is returned
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanEngine != null) {
                scanEngine.cancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanEngine != null) {
            scanEngine.cancel();
        }
        // Both receivers are unregistered inside one try, and any exception, such as one thrown
        // for a receiver that is not registered, is dropped so teardown goes on.
        try {
            activity.unregisterReceiver(packageRemovedReceiver);
            activity.unregisterReceiver(virusDbReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Registers two broadcast receivers. <br>
     * 1\ Package removal broadcasts.<br>
     * 2\ Virus database update broadcasts.
     */
    public final void registerReceivers() {
        // plug-in uninstall receiver
        IntentFilter packageFilter = new IntentFilter(
                Intent.ACTION_PACKAGE_REMOVED);
        // ACTION_PACKAGE_REMOVED intents carry a package: URI, and a filter with no data scheme
        // would match none of them.
        packageFilter.addDataScheme("package");
        activity.registerReceiver(packageRemovedReceiver, packageFilter);
        // Virus library update receiver
        IntentFilter filter = new IntentFilter(
                "com.alvinix.pimsecure.updateVirusDB");
        activity.registerReceiver(virusDbReceiver, filter);
    }

    /**
     * Update health status page
     */
    public final void refreshStatusViews() {
        // Level 1 takes priority over level 2. With two level-1 results the danger texts appear in
        // red whatever the level-2 count is. With no level-1 results and three level-2 results the
        // optimize texts appear and the detail line is hidden. With neither, the safe texts appear
        // in green.
        if (scanEngine.countByLevel(1) > 0) {
            // Has incident report
            statusTitleText.setText(R.string.current_system_status);
            statusDetailText.setVisibility(View.VISIBLE);
            statusDetailText.setTextColor(getResources().getColor(
                    R.color.red));
            statusDetailText.setText(R.string.check_done_danger_tips_title);
            bodyText.setText(R.string.check_done_danger_tips_body);
        } else if (scanEngine.countByLevel(2) > 0) {
            // Need optimization
            statusTitleText.setText(R.string.check_done_optimize_tips_title);
            statusDetailText.setVisibility(View.GONE);
            bodyText.setText(R.string.check_done_optimize_tips_body);
        } else {
            // Health
            statusTitleText.setText(R.string.current_system_status);
            statusDetailText.setVisibility(View.VISIBLE);
            statusDetailText.setTextColor(getResources().getColor(
                    R.color.button_green_abovetext_color));
            statusDetailText.setText(R.string.check_done_safe_tips_title);
            bodyText.setText(R.string.check_done_safe_tips_body);
        }
        // Show the buttons that fit the check results
        if (scanEngine.countByLevel(1) == 0) {
            finishPanel.setVisibility(View.VISIBLE);
            optimizePanel.setVisibility(View.GONE);
        } else {
            finishPanel.setVisibility(View.GONE);
            optimizePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives virus database update broadcasts
     */
    private BroadcastReceiver virusDbReceiver = new VirusDbUpdateReceiver(this);

    /**
     * Receives package removal broadcasts
     */
    private BroadcastReceiver packageRemovedReceiver = new PackageRemovedReceiver(
            this);

    /**
     * Returns null; the page content is added to mainView directly in onCreate.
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
    public void onHeadViewClick(View paramView) {
    }

    @Override
    public void onNavigationBarItemClick(View paramView) {
    }

    // button's listener
    private View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * Like the other listener fields, this is built during construction with this activity, before
     * onCreate attaches it.
     */
    private View.OnClickListener optimizeClickListener = new OptimizeClickListener(
            this);

    /**
     * Handler passed to the scan engine and the result list.
     */
    protected Handler uiHandler = new ScanResultHandler2(this);

    private View.OnClickListener cancelClickListener = new CancelClickListener3(
            this);

    /**
     * Marks the page as needing a refresh on the next resume.
     */
    public static void requestRescan() {
        // Static, so it is shared by every instance. onResume does not clear it, so it stays true
        // until a HealthCheckActivity runs onCreate again.
        refreshNeeded = true;
    }

    /**
     * Tells whether the page needs a refresh.
     * 
     * @return true if the data has to be refreshed
     */
    public static boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    @Override
    public final void refreshData() {
        // Nothing to do here
    }
}
