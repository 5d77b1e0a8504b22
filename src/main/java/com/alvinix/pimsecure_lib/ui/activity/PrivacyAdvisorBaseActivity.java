/*
 * Supplies each privacy advisor screen with appContext, layoutInflater and a broadcast receiver
 * for the update-view and update-app-list actions, registered in onCreate and unregistered in
 * onDestroy. Subclasses override the empty onActionReceived and compare the action string to
 * decide what to reload.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.List;

public class PrivacyAdvisorBaseActivity extends BaseUIActivity {

    protected LayoutInflater layoutInflater;
    protected Context appContext;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        appContext = this;
        layoutInflater = LayoutInflater.from(appContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvinix.privacyadvisor.ACTION_UPDATE_VIEW");
        filter.addAction("com.alvinix.privacyadvisor.ACTION_UPDATE_APP_LIST");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    /**
     * Built at construction, so it exists when onCreate registers it; the same instance is passed
     * to unregisterReceiver.
     */
    private BroadcastReceiver updateReceiver = new ActionReceiver(this);

    protected void onActionReceived(String sourceAction) {
    }

    @Override
    public List<NavigationItem> createNavItems() {
        return null;
    }

    @Override
    public void onNavigationBarItemClick(View view) {
    }

    @Override
    public View getCurrentView() {
        return null;
    }
}
