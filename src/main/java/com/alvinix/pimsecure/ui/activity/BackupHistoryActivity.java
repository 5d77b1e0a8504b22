/*
 * Lists backup history with a delete-all action, using a local or a cloud backup helper picked
 * from an intent extra. The helper is chosen first in onCreate, ahead of the base setup, so it is
 * set before createPages hands it to DeleteHistoryAction. onTabSelected shows only the tab view at
 * the chosen index.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alvinix.ActivityState;
import com.alvinix.MenuItem2;
import com.alvinix.core.backup.action.DeleteHistoryAction;
import com.alvinix.core.backup.helper.BackupHelper;
import com.alvinix.core.backup.helper.CloudBackupHelper;
import com.alvinix.core.backup.helper.LocalBackupHelper;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.ui.view.ListSectionBuilder;

import java.util.ArrayList;
import java.util.List;

public class BackupHistoryActivity extends BackupBaseAcvivity {

	private BackupHelper backupHelper;
	private View[] tabViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The extras and the key must be present, since a null from get makes equals throw. Only a
		// boxed Integer 0 selects the local helper; any other value, including a Long 0, selects
		// cloud.
		if (this.getIntent().getExtras()
				.get("com.alvinix.pimscure.backup_history_bundle").equals(0)){
			backupHelper = new LocalBackupHelper(this);
		}else{
			backupHelper = new CloudBackupHelper(this);
		}
		
		super.onCreate(savedInstanceState);
		setupNavigation(this);
		titleBar.setTitleText(R.string.mainactivity_infobar_text);
		navigationBar.setVisibility(View.GONE);
		selectItem(((MenuItem2) tabs.get(0)).id);
	}
	
	@Override
	protected final void onTabSelected(int index) {
		super.onTabSelected(index);
		for (int i = 0; i < tabViews.length; i++) {
			if(null == tabViews[i]){
				continue;
			}
			
			tabViews[i].setVisibility(index == i ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public final List createPages() {
		
		ActivityState activityState = this.activityState;
		// A single delete-all navigation view becomes the only tab view; unlike the backup and
		// restore screens, it comes from this item rather than ActivityState, and no footer is
		// set.
		MenuItem2 item = new MenuItem2(121, 0,
				R.string.common_delete_all, 1);
		item.labelRes = R.string.common_delete_all;
		tabViews = new View[] { createNavigationView(item) };

		List pages = new ArrayList();	
		ListSectionBuilder builder = new ListSectionBuilder(this);
		builder.setAction(new DeleteHistoryAction(this,backupHelper));
		builder.setup();
		pages.add(builder);

		return pages;
	}

	@Override
	public final List createNavigationItems() {
		return TabFactory.historyTabs();
	}

	@Override
	public final int getDefaultIndex() {
		return 3;
	}

}
