/*
 * Shows the permissions of one app, taken from the application-wide ComodoPimApplication.appBean,
 * and closes at once when that is null. refreshView runs the single AppPermissionLoadTask on a new
 * thread, first interrupting a previous thread that is still alive, and the static refreshAdapter
 * either notifies the existing PermissionAdapter or installs a new one. An ACTION_UPDATE_VIEW
 * broadcast triggers another refresh, and scrollIntoView scrolls the list so a row near the bottom
 * of the display gets room beneath it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.AppListLoader;
import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.util.ArrayList;

public class PrivacyAdvisorAppPermissionActivity extends PrivacyAdvisorBaseActivity {

    AppBean selectedApp;
    ListView permissionList;
    ArrayList<PermissionInfo> permissions;
    AppListLoader permissionLoader;
    ProgressDialog progressDialog;
    int selectedIndex = -1;

    private Thread refreshThread;
    /**
     * One task instance is reused by every refresh thread, so any state it keeps carries over from
     * one run to the next.
     */
    private Runnable refreshTask = new AppPermissionLoadTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating the UI content
        View uiContent = layoutInflater
                .inflate(R.layout.pim_secure_lib_layout_app_permission, null);

        // Instantiating
        permissionLoader = new AppListLoader(appContext);

        permissionList = (ListView) uiContent
                .findViewById(R.id.cmssu_items);
        permissionList.setOnItemClickListener(new PermissionItemClickListener(this));

        selectedApp = ComodoPimApplication.appBean;
        // Finishes and returns before the title, back button or content are set; the base onCreate
        // has already registered the broadcast receiver, and onDestroy still unregisters it.
        if (selectedApp == null) {
            finish();
            return;
        }

        if (!ComodoPimApplication.debugMode) {
            //Handling Back Button
            setBackButton();
        } else {
            setBackButtonIntent(new Intent(this, PrivacyAdvisorAppListActivity.class));
        }

        // Set title text
        setTitleText(selectedApp.getLabel());

        // Loading starts before the content view is attached; results reach the list through
        // refreshAdapter.
        refreshView();

        LinearLayout.LayoutParams uiContentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        uiContentLayoutParams.weight = 1.0f;
        //Initializing Main Content Container
        contentContainer.addView(uiContent, uiContentLayoutParams);
    }

    /**************************************************************************
     * Refresh the existing adapter or set a new one
     *************************************************************************/
    static void refreshAdapter(PrivacyAdvisorAppPermissionActivity activity) {
        // The cast expects a PermissionAdapter, and in this class only refreshAdapter sets one;
        // the method touches views, so it must run on the UI thread.
        PermissionAdapter adapter = (PermissionAdapter) activity.permissionList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            PermissionAdapter newAdapter = new PermissionAdapter(activity);
            activity.permissionList.setAdapter(newAdapter);
        }
    }

    /**************************************************************************
     * Start a background thread and resume the refreshTask
     *************************************************************************/
    private void refreshView() {
        // interrupt only asks the old thread to stop, so it may keep running until it checks, and
        // for a moment two threads can run the same refreshTask.
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
            refreshThread = null;
        }

        refreshThread = new Thread(refreshTask);
        refreshThread.start();
    }

    /**************************************************************************
     * Scroll the list when the given row is too close to the screen bottom
     *************************************************************************/
    static void scrollIntoView(PrivacyAdvisorAppPermissionActivity activity, View row, ListView listView) {
        // Wants two row heights of room below the row's top edge; with a display height of 800, a
        // row height of 60 and a row top at y 720, 80 pixels remain against 120 needed, so the
        // list scrolls by 40.
        int neededSpace = row.getMeasuredHeight() * 2;
        listView.getPositionForView(row);
        int[] location = {-1, -1};
        row.getLocationOnScreen(location);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // When the row already has enough room below it, nothing scrolls.
        if (height - location[1] < neededSpace) {
            listView.smoothScrollBy(neededSpace - (height - location[1]), 0);
        }
    }

    android.view.View.OnClickListener clickListener = new PermissionLevelClickListener(this);

    @Override
    protected final void onActionReceived(String sourceAction) {
        super.onActionReceived(sourceAction);

        if ("com.alvinix.privacyadvisor.ACTION_UPDATE_VIEW".equals(sourceAction)) {
            refreshView();
        }
    }

    @Override
    public void onBackPressed() {
        if (ComodoPimApplication.debugMode) {
            startActivityAndFinish(this, PrivacyAdvisorAppListActivity.class);
        } else {
            super.onBackPressed();
        }
    }
}
