/*
 * List view of settings entries. fetchData gives the view's prefs to the controller and loads
 * ListItems into items3. buildItems copies items3 into the base list's items and wraps them as a
 * single group. createAdapter uses that group for the first PreferenceAdapter, and
 * onMessageRefresh3 uses it to refresh the pinned adapter. A click on a row runs that row's own
 * clickListener. The menus, context menu, retry and view clicks do nothing here.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;

import com.alvinix.pim.BaseDataSource;
import com.alvinix.pim.privatespace.PrivateSpaceMenu;
import com.alvinix.pim.privatespace.PrivateSpacePreferences;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.PreferenceAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class SettingsView extends BaseListView {
	private Activity activity10;
	private List<ListItem> items3;
	private PrivateSpaceMenu dataProvider;
	private BaseDataSource pimController;
	private final String tag = "SettingView";

	public SettingsView(BaseUIActivity activity, BaseDataSource pimController) {
		super(activity);
	       this.activity10 = activity;
           this.pimController = pimController;
	       
	       items3 = new ArrayList<ListItem>();
           dataProvider = new PrivateSpaceMenu(activity,
					prefs);
	}

	protected void fetchData() {
	       ((PrivateSpacePreferences)pimController).setSettings(prefs);
	       pimController.load(items3, activity10, null);
	}

	
	private List<GroupedListModel> buildItems(){
   	  List<GroupedListModel> groups = new ArrayList<GroupedListModel>();
     	  groups.add(new GroupedListModel(items3, null,1));
     	  
     	  // items is refilled from items3 so that the positions onItemClick uses index the same
     	  // rows the adapter was given.
     	  items.clear();
	      items.addAll(items3);
	      
     	  return groups;
        }
	
    public void onRefresh(){
    	super.onRefresh();
    	// Set after super.onRefresh, so this zero padding is the last padding applied in this
    	// method.
    	listView.setPadding(0, 0, 0, 0);
    }
	
	public BaseAdapter createAdapter() {
		List<GroupedListModel> groups = buildItems();
		PreferenceAdapter adapter = new PreferenceAdapter(context, groups);
		setAdapter( adapter);
		return adapter;
	}

	public void onViewClicked(View v) { }

	public void onRetry() { }

	public boolean canClose() {return false;}

	@Override
	public void onCreateContextMenu(ContextMenu menu) { }

	@Override
	public boolean onPrepareMenu(Menu menu) { return false; }

	@Override
	public void onItemClick( View v, int position) {
		 AppLog.AppLogger.log(tag, "onListItemClick()");
	     // position is used directly as an index into items; it must line up with the adapter's
	     // row order, or the wrong entry's listener runs.
	     ListItem L = items.get(position); 
	     
		 // An entry with no clickListener ignores the click.
		 if(L.clickListener != null) L.clickListener.onClick(v);
	}

	@Override
	public void onMessageRefresh3() {
		super.onMessageRefresh3();
	    PinnedHeaderBaseAdapter p = getPinnedAdapter();
	    // Regroups from items3 on every refresh, so entries loaded by fetchData appear only after
	    // this rebuild.
	    p.setItems(buildItems());
	    p.notifyDataSetChanged();
	    disableRefresh();
	}

	public boolean onCreateMenu(Menu menu) { return false; }

	@Override
	public int getViewMode() { return 0; }
	
     @Override
	 public void onStart() {
    	super.onStart();
    	 
	}
	
}
