/*
 * Shows the apps tied to one permission entry, taken from the privacy advisor state held by the
 * application class, and closes at once when that state is null. onCreate sets the back
 * navigation, titles the screen with the permission name, reads a per-permission preference flag
 * and starts a background load through reloadApps. The loader runnable and the item click listener
 * are built around this activity. updateAppList creates or refreshes the adapter. The two update
 * broadcasts restart the load.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.AppListLoader;
import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.util.ArrayList;
import java.util.List;

public class PrivacyAdvisorPermissionAppActivity extends
        PrivacyAdvisorBaseActivity {

    /**
     * Set from application-wide state in onCreate; past the null check there it is never null,
     * because onCreate finishes and returns otherwise.
     */
    PermissionInfo privacyAdvisorInfo;

    ListView appListView;

    ProgressDialog progressDialog;

    PermissionAppListAdapter appAdapter;

    AppListLoader appListHelper;

    protected Handler handler = new Handler();

    int selectedPosition = -1;

    List<AppBean> appList = new ArrayList<AppBean>();
    ArrayList<AppBean> appListCopy = new ArrayList<AppBean>();

    /**
     * Mirrors a preference keyed by the permission id as a decimal string: id 7 gives key "7". It
     * turns true once the adapter is first created.
     */
    boolean appsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View cv = layoutInflater.inflate(R.layout.privacy_advisor_permission_app, null);

        privacyAdvisorInfo = ComodoPimApplication.privacyAdvisor;
        if (privacyAdvisorInfo == null) {
            this.finish();
            return;
        }
        // In debug mode back goes explicitly to PrivacyAdvisorActivity; otherwise the base class's
        // plain back button is used.
        if (ComodoPimApplication.debugMode) {
            setBackButtonIntent(new Intent(this, PrivacyAdvisorActivity.class));
        } else {
            setBackButton();
        }
        setTitleText(privacyAdvisorInfo.getName());
        appListView = (ListView) cv.findViewById(R.id.app_list);
        appsLoaded = PimUtils
                .getPrefFlag(appContext, privacyAdvisorInfo
                        .getPermissionId() + "");
        appListHelper = new AppListLoader(this.appContext);

        appListView.setOnItemClickListener(new PermissionAppItemClickListener(
                this));
        reloadApps();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the inflated content fill the remaining height of the container.
        params.weight = 1;
        contentContainer.addView(cv, params);
    }

    // Creates the adapter on first load, otherwise refreshes it; the list is only shown with more than one entry
    void updateAppList() {
        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        } else {
            appAdapter = new PermissionAppListAdapter(this, appListView);
            appListView.setAdapter(appAdapter);
            // When the apps were already loaded on an earlier visit and there is more than one,
            // the list jumps to the top. On the first visit the flag is stored instead, so later
            // visits take the first branch.
            if (appsLoaded && appList.size() > 1) {
                appListView.setSelection(0);
            } else if (!appsLoaded) {
                appsLoaded = true;
                PimUtils.setPrefFlag(appContext, privacyAdvisorInfo
                        .getPermissionId() + "", appsLoaded);
            }
        }
        // With zero or one app the whole list is hidden, so a single entry is never shown.
        if (appList != null && appList.size() > 1) {
            appListView.setVisibility(View.VISIBLE);
        } else {
            appListView.setVisibility(View.GONE);
        }
    }

    // Scrolls the list up when there is less than two item heights of room below the given item
    void scrollToShowItem(View itemView, ListView listView) {
        // Example: row height 80 gives neededSpace 160. A row whose top is at y 1800 on a 1920 px
        // screen has 120 px below it, so the list scrolls by 40 px with duration 0.
        int neededSpace = itemView.getMeasuredHeight() * 2;
        listView.getPositionForView(itemView);
        int[] location = {-1, -1};
        itemView.getLocationOnScreen(location);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        if (screenHeight - location[1] < neededSpace) {
            listView.smoothScrollBy(neededSpace - (screenHeight - location[1]), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // In debug mode back opens PrivacyAdvisorActivity and finishes this one instead of the
        // default back handling.
        if (ComodoPimApplication.debugMode) {
            this.startActivityAndFinish(this, PrivacyAdvisorActivity.class);
            return;
        }

        super.onBackPressed();
    }

    private Thread loadingThread;

    private void reloadApps() {
        // An interrupt only asks a running load to stop, so the old thread may still be running
        // when the new one starts.
        if ((loadingThread != null) && loadingThread.isAlive()) {
            loadingThread.interrupt();
            loadingThread = null;
        }
        loadingThread = new Thread(loadAppsTask);
        loadingThread.start();

    }

    /**
     * One runnable instance is shared by every reload thread.
     */
    private Runnable loadAppsTask = new PermissionAppLoadTask(this);

        View.OnClickListener optionClickListener = new PermissionSetClickListener(this);

    protected static void onEmptyHook() {
    }

    @Override
    protected final void onActionReceived(String action) {
        // Both update actions re-run the full load; any other action is ignored.
        if ("com.alvinix.privacyadvisor.ACTION_UPDATE_VIEW".equals(action)
                || "com.alvinix.privacyadvisor.ACTION_UPDATE_APP_LIST".equals(action)) {

            reloadApps();
        }
    }

}
