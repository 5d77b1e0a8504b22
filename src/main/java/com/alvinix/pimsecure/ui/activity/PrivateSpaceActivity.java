/*
 * Shows the private space as three tab pages, main, contacts and photos, under a navigation bar
 * built by TabFactory. A header view appears only on tabs from index 2 on. onCreate hides the
 * title bar and header, listens for tab changes and selects the first tab. The options menu is
 * inflated from a menu resource, and its password item opens a PasswordDialog built with the
 * inherited actionManager.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.alvinix.ActivityState;
import com.alvinix.MenuItem2;
import com.alvinix.engine.password.PasswordDialog;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.PrivateSpaceContactsPage;
import com.alvinix.pimsecure.ui.view.PrivateSpaceMainPage;
import com.alvinix.pimsecure.ui.view.PrivateSpacePhotoPage;
import com.alvinix.pimsecure.uilib.activity.BaseNavigationListActivity;
import com.alvinix.pimsecure.uilib.view.FilterTab;

import java.util.ArrayList;
import java.util.List;

public class PrivateSpaceActivity extends BaseNavigationListActivity implements
		TabHost.OnTabChangeListener {
	// Menu display
	private View menuHeaderView;

	@Override
	public final List createNavigationItems() {
		return TabFactory.createPrivateSpaceTabs();
	}

	@Override
	public final int getDefaultIndex() {
		return 3;
	}

	@Override
	public final List createPages() {
		// Pages are added in tab order, main at 0, contacts at 1 and photos at 2, and each is
		// created after construction.
		List pageList = new ArrayList();
		FilterTab mainPage = new PrivateSpaceMainPage(this);
		FilterTab contPage = new PrivateSpaceContactsPage(this);
		FilterTab photoPage = new PrivateSpacePhotoPage(this);

		pageList.add(mainPage);
		pageList.add(contPage);
		pageList.add(photoPage);

		mainPage.create();
		contPage.create();
		photoPage.create();
		return pageList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create header view
		menuHeaderView = createNavigationView(ActivityState.createHeaderItem());
		this.getTitleBar().setVisibility(View.GONE);
		setViewVisibility(menuHeaderView.getId(), View.GONE);
		this.setOnTabChangeListener(this);

		// Select the first tab so that its page gets initialized
		selectItem(((MenuItem2) this.tabs.get(0)).id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i("PrivateSpaceActivity", "onCreateOptionsMenu()");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.private_space_options_menu, menu);
        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
        switch (item.getItemId()) {
            // Only the password item acts, by showing the dialog. Any other item is just logged,
            // and every item still goes on to the superclass.
            case R.id.private_space_menu_password:
            	/*修改密码*/
            	PasswordDialog psc = new PasswordDialog(this, actionManager);
            	psc.show();
            	break;
            default:
            	Log.i("PrivateSpaceActivity", "Help, " + item.getTitle());
        }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true without calling the superclass, so the inflated menu is shown as it is.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

    /**
     * Tells the page being left before switching, then sets the page title from the selected tab's
     * MenuItem2. The tab id must parse as an integer and index into tabs.
     */
    @Override
    public void onTabChanged(String tabStr) {
        this.getCurrentPage().onLeave();
        int tabIndex = Integer.parseInt(tabStr);
        setPageTitle(((MenuItem2) this.tabs.get(tabIndex)).title);

        // Modify view display effects according to the selected tab
        switch (tabIndex) {
            case 0:
                // Main page
                setViewVisibility(menuHeaderView.getId(), View.GONE);
                break;
            case 1:
                setViewVisibility(menuHeaderView.getId(), View.GONE);
                break;
            // Indices 2 and above, for example tab "2", show the header; 0 and 1 hide it.
            default:
                setViewVisibility(menuHeaderView.getId(), View.VISIBLE);
                break;
        }
    }
}
