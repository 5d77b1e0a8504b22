/*
 * Shows the privacy advisor's list of apps as AppBean rows through an AppListAdapter. Loading runs
 * on a new thread via AppListLoadTask, and the static updateList pushes appBeans into the adapter
 * and shows the list only when it holds more than one entry. An ACTION_UPDATE_APP_LIST broadcast
 * starts another load, and in debug mode back navigation goes explicitly to the main advisor
 * screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.AppListAdapter;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.util.ArrayList;

public class PrivacyAdvisorAppListActivity extends PrivacyAdvisorBaseActivity {

    ListView appListView;
    ProgressDialog progressDialog;

    /**
     * Handed to the adapter at creation and passed again by updateList, so this list is what the
     * adapter displays.
     */
    ArrayList<AppBean> appBeans = new ArrayList<AppBean>();
    AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating the UI content
        View uiContent = layoutInflater
                .inflate(R.layout.pim_secure_lib_layout_app_list, null);

        // In debug mode the back button is bound to an intent for PrivacyAdvisorActivity instead
        // of the default handling.
        if (!ComodoPimApplication.debugMode) {
            setBackButton();
        } else {
            setBackButtonIntent(new Intent(this, PrivacyAdvisorActivity.class));
        }

        // Set title text
        setTitleRes(R.string.title_app_list);

        appListView = (ListView) uiContent.findViewById(R.id.cmssu_root);
        appListView.setOnItemClickListener(itemClickListener);
        adapter = new AppListAdapter(appContext, appBeans, appListView);
        appListView.setAdapter(adapter);
        // The load starts before the content is attached; the list stays empty until updateList
        // runs.
        loadApps();  // Load Applist
        
        LinearLayout.LayoutParams uiContentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        uiContentLayoutParams.weight = 1.0f;
        //Initializing Main Content Container
        contentContainer.addView(uiContent, uiContentLayoutParams);
    }

    private void loadApps() {

        // Load the app list in a background thread
        new Thread(new AppListLoadTask(this)).start();
    }

    /**************************************************************************
     * Show the loaded apps, hide the list when it has too few entries
     *************************************************************************/
    static void updateList(PrivacyAdvisorAppListActivity activity) {
        // Touches the adapter and the ListView, so it must run on the UI thread.
        activity.adapter.setApps(activity.appBeans);
        activity.adapter.notifyDataSetChanged();
        // A list of 0 or 1 entries hides the view; 2 or more show it.
        if (activity.appBeans != null && activity.appBeans.size() > 1) {
            activity.appListView.setVisibility(View.VISIBLE);
        } else {
            activity.appListView.setVisibility(View.GONE);
        }
    }

    /**
     * Built when the activity object is constructed, so it is ready when onCreate attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(this);

    @Override
    protected final void onActionReceived(String sourceAction) {
        super.onActionReceived(sourceAction);

        if ("com.alvinix.privacyadvisor.ACTION_UPDATE_APP_LIST".equals(sourceAction)) {
            loadApps();
        }
    }

    @Override
    public void onBackPressed() {
        if (ComodoPimApplication.debugMode) {
            startActivityAndFinish(this, PrivacyAdvisorActivity.class);
        } else {
            super.onBackPressed();
        }
    }
}
