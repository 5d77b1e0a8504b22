/*
 * Lets the user pick contacts from a list and hands the picked set to a handler. fetchData fills
 * contacts from the data source, and buildItems wraps them in one unheaded group and copies them
 * into the base items list. The adapter reports each row toggle back through onClick, which keeps
 * the selected set in step with the rows. onViewClicked then passes that set to the scanner and
 * closes the activity, first opening a follow-up screen when the debug flag is on.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;

import com.alvinix.pim.BaseDataSource;
import com.alvinix.pim.FilterSetProvider;
import com.alvinix.pim.PackageScanner;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.SelectableListAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.ui.activity.PrivateSpaceActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ContactSelectView extends BaseListView implements View.OnClickListener {
    /**
     * Supplies rows to fetchData; the activity and actionHandler are passed with every load call.
     */
    protected BaseDataSource contactSource;
    protected List<ListItem> contacts = new ArrayList<ListItem>();
    protected FilterSetProvider actionHandler;
    /**
     * Holds the rows whose selected flag is set; membership relies on KeyValueItem's equals and
     * hashCode, so a row added twice is stored once.
     */
    protected Set<KeyValueItem> selected = new HashSet<KeyValueItem>();
    private PackageScanner selectionHandler;
    
    public ContactSelectView(BaseUIActivity activity, BaseDataSource contactSource,
            PackageScanner handler, FilterSetProvider actionHandler) {
        super(activity);
        this.contactSource = contactSource;
        this.selectionHandler = handler;
        this.actionHandler = actionHandler;
    }

    @Override
    protected final void fetchData() {
        // Cleared first so a reload replaces the previous results instead of appending to them.
        contacts.clear();
        contactSource.load(contacts, activity, actionHandler);
    }
    
    private List<GroupedListModel> buildItems() {
        ArrayList<GroupedListModel> groups = new ArrayList<GroupedListModel>();
        // A single group with no header text holds every contact.
        GroupedListModel entries = new GroupedListModel(contacts, null, 1);
        groups.add(entries);
        // items is refilled from contacts so base-class code that reads items sees the same rows
        // as the adapter.
        items.clear();
        items.addAll(contacts);
        return groups;
    }
    
    @Override
    public final BaseAdapter createAdapter() {
        List<GroupedListModel> groups = buildItems();
        // The view itself is passed as the click listener, so row clicks arrive in onClick below.
        SelectableListAdapter adapter = new SelectableListAdapter(activity, groups, this);
        this.setAdapter(adapter);
        return adapter;
    }
    
    @Override
    public final void onClick(View v) {
        // The row's tag carries its KeyValueItem, and its selected flag is read as already updated
        // for this click; the set is then brought in line with it, true adding the entry and false
        // removing it.
        KeyValueItem entry = (KeyValueItem) v.getTag();
        if (entry.selected) {
            selected.add(entry);
            AppLog.logger.debug("SelectContactListView", entry.value + " in position:" 
                    + entry.code + " " + entry.selected);
        } else {
            selected.remove(entry);
            AppLog.logger.debug("SelectContactListView", entry.value + " in position:"
                    + entry.code + " " + entry.selected);
        }
    }
    
    @Override
    public final boolean canClose() {
        return false;
    }
    
    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
    }
    
    @Override
    public final boolean onPrepareMenu(Menu menu) {
        return false;
    }
    
    @Override
    public final void onViewClicked(View button) {
        // With nothing selected, only a toast is shown and the activity stays open.
        if (selected.isEmpty()) {
            ToastManager.showResource(R.string.noContactSelected);
        } else {
            // scan receives the live selected set held by this view.
            selectionHandler.scan(selected, activity);
            if (ComodoPimApplication.debugMode) {
                Intent intent = null;
                // The "comefrom" extra chooses the screen to open: "call_sms_blocking" leads to
                // FilterActivity, "private_space" to PrivateSpaceActivity, and any other value to
                // HomeActivity.
                if (activity.getIntent().getSerializableExtra("comefrom").equals("call_sms_blocking")) {
                    intent = new Intent(MainHomePage.appContext, FilterActivity.class);
                } else if (activity.getIntent().getSerializableExtra("comefrom").equals("private_space")) {
                    intent = new Intent(MainHomePage.appContext, PrivateSpaceActivity.class);
                } else {
                    intent = new Intent(MainHomePage.appContext, HomeActivity.class);
                }
                MainHomePage.appContext.startActivity(intent);
            }
            // The activity finishes in both debug and normal mode once the selection has been
            // handed over.
            activity.finish();
        }
    }
    
    @Override
    public final void onRetry() {
    }
    
    @Override
    public final void onItemClick(View v, int position) {
    }
    
    @Override
    public final void onMessageRefresh3() {
        PinnedHeaderBaseAdapter adapter = this.getPinnedAdapter();
        // Rebuilding also refreshes items from contacts before the adapter is notified.
        adapter.setItems(buildItems());
        adapter.notifyDataSetChanged();
        disableRefresh();
        super.onMessageRefresh3();
    }

    @Override
    public final boolean onCreateMenu(Menu menu) {
        return false;
    }

    @Override
    public final int getViewMode() {
        return 0;
    }
}
