/*
 * Lists boot apps under a header view that holds a rescan button. reloadBootApps runs
 * BootAppLoadTask on a new thread, interrupting a previous one still alive, and refreshList
 * installs a fresh BootAppListAdapter, sets the initial selection and hides the list when it has
 * fewer than two entries. toggleBootState flips the enabled state of every component in the tapped
 * app's group, kept in appsByCategory by package name, and rebuilds the list on success or shows a
 * toast on failure. A stored preference flag decides whether refreshList jumps to the first app,
 * and an ACTION_UPDATE_APP_LIST broadcast reloads the list.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alvinix.pim.privacyadvisor.BootManager;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivacyAdvisorBootAppActivity extends PrivacyAdvisorBaseActivity {

    ProgressDialog progressDialog;
    Context hostContext;
    BootManager bootManager;
    HashMap<String, ArrayList<BootManager.BootAppBean>> appsByCategory;
    /**
     * Created with the activity object, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    protected Handler handler = new Handler();
    ArrayList<BootManager.BootAppBean> bootApps = new ArrayList<BootManager.BootAppBean>();

    private ListView bootList;
    private boolean autoStartEnabled = true;
    /**
     * String.valueOf turns this into the preference key "31" used for the auto-start flag.
     */
    private final int settingId = 31;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = this;

        // Inflating the UI content
        View uiContent = layoutInflater
                .inflate(R.layout.pim_secure_lib_layout_allow_list, null);

        if (!ComodoPimApplication.debugMode) {
            setBackButton();
        } else {
            setBackButtonIntent(new Intent(this, PrivacyAdvisorActivity.class));
        }

        // Set title text
        setTitleRes(R.string.title_boot_apps);

        // List with header view
        bootList = (ListView) uiContent.findViewById(R.id.cmssu_items);
        View listHeaderView = layoutInflater
                .inflate(R.layout.pim_secure_lib_layout_header_allow_list, null);
        // The header takes position 0 of the ListView, so refreshList's setSelection(1) lands on
        // the first app rather than the header.
        bootList.addHeaderView(listHeaderView);
        ButtonView rescanButton = (ButtonView) listHeaderView
                .findViewById(R.id.cmssu_rescan);
        // addButtonListener is a field set at construction, so it is ready here.
        rescanButton.setOnClickListener(addButtonListener);

        //Init auto-update flag
        autoStartEnabled = PimUtils.getPrefFlag(hostContext,
                String.valueOf(settingId));

        bootManager = new BootManager(hostContext);
        bootList.setOnItemClickListener(new EmptyItemClickListener(this));

        reloadBootApps();

        LinearLayout.LayoutParams uiContentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        uiContentLayoutParams.weight = 1.0f;
        //Initializing Main Content Container
        contentContainer.addView(uiContent, uiContentLayoutParams);
    }

    android.view.View.OnClickListener addButtonListener = new BootVirusScanClickListener(this);
    android.view.View.OnClickListener toggleListener = new BootAppClickListener(this);

    final void refreshList() {
        // A new adapter is built on every call, so the selection below is applied to freshly set
        // content.
        BootAppListAdapter adapter = new BootAppListAdapter(this);
        bootList.setAdapter(adapter);

        // With the flag true and at least 2 apps, position 1 is selected; with the flag false
        // nothing is selected this time and the flag is saved as true, so later refreshes with at
        // least 2 apps select position 1.
        if (autoStartEnabled && bootApps.size() > 1) {
            bootList.setSelection(1); //2nd item
        } else if (!autoStartEnabled) {
            //Store the flag
            autoStartEnabled = true;
            PimUtils.setPrefFlag(hostContext,
                    String.valueOf(settingId), autoStartEnabled);
        }

        // A list of 0 or 1 entries hides the view; 2 or more show it.
        if (bootApps != null && bootApps.size() > 1) {
            bootList.setVisibility(View.VISIBLE);
        } else {
            bootList.setVisibility(View.GONE);
        }
    }

    private Runnable refreshTask = new BootAppLoadTask(this);

    private Thread refreshThread;

    /**************************************************************************
     * Load the list of boot apps
     *************************************************************************/
    private void reloadBootApps() {
        // interrupt only asks the old thread to stop, so it may still be running when the new
        // thread starts the same refreshTask.
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
            refreshThread = null;
        }

        refreshThread = new Thread(refreshTask);
        refreshThread.start();
    }

    /**************************************************************************
     * Switch the boot state of all apps in the bean's category
     *************************************************************************/
    static void toggleBootState(PrivacyAdvisorBootAppActivity activity, Context context, BootManager.BootAppBean bean) {
        // Defaults to 2, and a bean already at 2 switches to 1; e.g. a bean at 1 goes to 2 and a
        // bean at 2 goes to 1.
        int newState = 2;
        if (activity.appsByCategory != null && bean != null) {
            // The group is looked up by the bean's package name, and a missing or empty group
            // makes the method do nothing, with no toast.
            ArrayList<BootManager.BootAppBean> categoryApps = activity.appsByCategory.get(bean.getPackageName());
            if (categoryApps != null && categoryApps.size() > 0) {
                if (bean.enabledState == 2) {
                    newState = 1;
                }
                ArrayList<String> names = new ArrayList<String>();
                for (BootManager.BootAppBean item : categoryApps) {
                    names.add(item.componentName);
                }
                // All component names of the group are sent in one call; on success only the
                // passed bean's enabledState is updated before the list is rebuilt, and on failure
                // the bean keeps its state and a short toast appears.
                if (BootManager.setComponentsState(newState, names)) {
                    bean.enabledState = newState;
                    activity.refreshList();
                    return;
                }
                Toast.makeText(context, R.string.boot_change_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected final void onActionReceived(String sourceAction) {
        super.onActionReceived(sourceAction);
        if ("com.alvinix.privacyadvisor.ACTION_UPDATE_APP_LIST".equals(sourceAction)) {
            // Reloads through the same thread-replacing path that onCreate uses.
            reloadBootApps();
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
