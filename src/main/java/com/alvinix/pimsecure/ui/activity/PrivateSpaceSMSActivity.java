/*
 * Shows one private SMS page for a single contact, with the navigation and title bars hidden and a
 * call header icon shown. The launching intent must carry a bundle extra that holds the address
 * and the name. Each tab change, including the first selection in onCreate, writes them into the
 * header text.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvinix.MenuItem2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.PrivateSmsPage;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationActivity;
import com.alvinix.pimsecure.uilib.view.FilterTab;

import java.util.ArrayList;
import java.util.List;

public class PrivateSpaceSMSActivity extends BaseNavigationActivity {
    private String phoneAddress;
    private String contactName;
    
    private View callHeaderView;

    @Override
    public final List createNavigationItems() {
        return TabFactory.createPrivateSmsTabs();
    }

    @Override
    public final int getDefaultIndex() {
        return 0;
    }

    @Override
    public final List createPages() {
        List pageList = new ArrayList();
        FilterTab mainPage = new PrivateSmsPage(this);

        mainPage.create();

        pageList.add(mainPage);

        return pageList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*读出sms address和contact name*/
        Intent intent = this.getIntent();        
        // getBundleExtra returns null when the extra is absent, and the next line would then throw
        // a NullPointerException. Both strings are read only once, here.
        Bundle bundle = intent.getBundleExtra("com.alvinix.pimsecure.privatesms.private_sms");
        
        phoneAddress = bundle.getString("com.alvinix.pimsecure.privatesms.address");
        contactName  = bundle.getString("com.alvinix.pimsecure.privatesms.name");
        
        
        // Create header view
        callHeaderView = createNavigationView(new MenuItem2(7,
                                                  R.drawable.private_sms_call, 0, 0));
        
        setViewVisibility(callHeaderView.getId(), View.VISIBLE);
        
        // With only one page, the navigation bar and title bar are hidden and the header alone
        // identifies the conversation.
        navigationBar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        this.setOnTabChangeListener(this);
        selectItem(((MenuItem2) this.tabs.get(0)).id);
    }

    @Override
    public void onTabChanged(String paramString) {
        // The superclass runs first, so the header text set below is the last one written.
        // contactName must not be null, because equals is called on it. An empty name shows only
        // the address; otherwise a name "Work" with address "12345" gives "Work(12345)".
        super.onTabChanged(paramString);
        
        if(contactName.equals("")){
        	setHeaderText(phoneAddress);
        }
        else{
            setHeaderText(contactName + "(" + phoneAddress + ")");
        }
        
    }
}
