/*
 * Lists private SMS threads and opens, deletes or exports them. fetchData loads the threads into
 * items, buildEntries wraps them in one group for SmsThreadAdapter, and onMessageRefresh3 pushes
 * that group to the adapter. A tap opens PrivateSpaceSMSActivity for the thread, with its id,
 * address and name in a bundle. A long press shows a dialog whose delete and export entries call
 * back into deleteThread and exportThread. A ThreadRefreshReceiver registered in onStart refreshes
 * the list on import, send and receive broadcasts, and reloadPending forces one reload on resume
 * after a thread was opened or the view was destroyed.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alvinix.ActionCallback;
import com.alvinix.pim.privatespace.PrivateContactManager;
import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.SmsThreadAdapter;
import com.alvinix.pimsecure_lib.item.DetailItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.ui.activity.PrivateSpaceSMSActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;
import com.alvinix.pimsecure_lib.uilib.preference.ProgressDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class PrivateSmsThreadView extends BaseListView implements ActionCallback {
    PrivateSpaceDatabase manager;
    public String logTag;
    private BroadcastReceiver receiver;
    /**
     * Set after opening a thread or in onDestroy; onResume2 reloads once and clears it.
     */
    private boolean reloadPending;
    
    public PrivateSmsThreadView(BaseUIActivity activity) {
        super(activity);
        reloadPending = false;
        logTag = "PrivateMessageThreadView";
        manager = PrivateSpaceDatabase.getInstance();
    }

    /**
     * Static entry point for ThreadDeleteListener: it removes every message of the thread, then
     * reloads so the row disappears.
     */
    static void deleteThread(PrivateSmsThreadView view, int threadId) {
        view.manager.deleteSmsByThreadId(threadId);
        view.startLoading();
    }
    
    @Override
    protected final void fetchData() {
        // Locks on the view so that overlapping loads do not fill items concurrently.
        synchronized (this) {
            manager.loadPrivateSmsThreads(items);
        }
    }
    
    private List<GroupedListModel> buildEntries() {
        List<GroupedListModel> groups = new ArrayList<GroupedListModel>();
        GroupedListModel entries = new GroupedListModel(items, 1);
        groups.add(entries);
        return groups;
    }
    
    @Override
    public final BaseAdapter createAdapter() {
        List<GroupedListModel> groups = buildEntries();
        SmsThreadAdapter adapter = new SmsThreadAdapter(activity, groups);
        this.setAdapter(adapter);
        return adapter;
    }
    
    @Override
    public final boolean canClose() {
        // Unlike the other views in this package, this one reports that it can close.
        return true;
    }
    
    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
        activity.getMenuInflater().inflate(R.menu.threadContextMenu, menu);
    }
    
    @Override
    public final boolean onPrepareMenu(Menu menu) {
        return false;
    }
    
    @Override
    public final void onViewClicked(View button) {
    }
    
    @Override
    public final void onRetry() {
    }
    
    @Override
    public final void onItemClick(View v, int position) {
        // The thread id is read from the row's max field, and the name and address are looked up
        // by that id.
        DetailItem entry = (DetailItem) items.get(position);
        int threadId = entry.max;
        String[] info = new String[2];
        // Pre-filled with empty strings so the checks below still work when the lookup leaves a
        // slot untouched.
        info[0] = "";
        info[1] = "";
        manager.getContactNamesByThreadId(threadId, info);
        String address = info[1];
        String name = info[0];
        
        // With no stored address, the row's summary stands in; for example info {"Ann", ""} with
        // summary "5551234" gives the address "5551234".
        if (address.equals("")) {
            address = entry.summary;
        }
        // A name equal to the number is dropped, so {"5551234", "5551234"} is passed on with an
        // empty name.
        if (name.equals(address)) {
            name = "";
        }
        
        Intent intent = new Intent(activity, PrivateSpaceSMSActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones PrivateSmsMessageView reads in its constructor.
        bundle.putInt("com.alvinix.pimsecure_lib.privatesms.threadid", threadId);
        bundle.putString("com.alvinix.pimsecure_lib.privatesms.address", address);
        bundle.putString("com.alvinix.pimsecure_lib.privatesms.name", name);
        intent.putExtra("com.alvinix.pimsecure_lib.privatesms.private_sms", bundle);
        activity.startActivity(intent);
        // Flags a reload so the list reflects messages read or sent in the thread once this view
        // resumes.
        reloadPending = true;
        BaseUIActivity.finishIfNeeded(activity);
    }
    
    @Override
    protected final void onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        super.onItemLongClick(adapterview, view, position, id);
        
        DetailItem index = (DetailItem) items.get(position);
        // Both entries are bound to the long-pressed row, so the delete and export listeners act
        // on its thread id.
        TextItem smsdelete = new TextItem(
                activity.getResources().getString(R.string.deleteOption),
                new ThreadDeleteListener(this, index));
        TextItem smsexport = new TextItem(
                activity.getResources().getString(R.string.exportOption),
                new ThreadActionListener(this, index));
        
        ArrayList<ListItem> operaItems = new ArrayList<ListItem>();
        operaItems.add(smsdelete);
        operaItems.add(smsexport);
        
        ListDialog dialog = new ListDialog(activity);
        dialog.setTitle(R.string.threadOptionsTitle);
        dialog.setItems(operaItems);
        dialog.show();
    }
    
    @Override
    public final void onMessageRefresh3() {
        PinnedHeaderBaseAdapter adapter = this.getPinnedAdapter();
        adapter.setItems(buildEntries());
        adapter.notifyDataSetChanged();
        disableRefresh();
        super.onMessageRefresh3();
    }
    
    @Override
    public final void onMenuItemSelected(MenuItem menuitem) {
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        reloadPending = true;
    }
    
    @Override
    public final boolean onCreateMenu(Menu menu) {
        return false;
    }
    
    @Override
    public final void onResume2() {
        super.onResume2();
        if (reloadPending) {
            this.startLoading();
            reloadPending = false;
        }
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        // The empty text and icon are set only when no threads are loaded; otherwise the empty
        // view is hidden.
        if (items.size() <= 0) {
            this.setEmptyText(R.string.emptyThreadList);
            this.setRetryBackground(R.drawable.emptyThreadIcon);
        } else {
            this.hideEmptyView();
        }
        
        // Sends the same read notice as the message view, on every onStart.
        Intent service = new Intent("com.alvinix.action.Private_SMS_Read");
        activity.sendBroadcast(service);
        
        if (receiver == null) {
            receiver = new ThreadRefreshReceiver(this);
        }
        
        IntentFilter receive = new IntentFilter("com.alvinix.action.Private_SMS_Receive");
        // Priority 950 places this receiver after the message view's 1000 for ordered receive
        // broadcasts.
        receive.setPriority(950);
        IntentFilter importFilter = new IntentFilter("com.alvinix.action.Private_SMS_Import");
        IntentFilter send = new IntentFilter("com.alvinix.action.Private_SMS_Send");
        activity.registerReceiver(receiver, importFilter);
        activity.registerReceiver(receiver, send);
        activity.registerReceiver(receiver, receive);
    }
    
    @Override
    public final void logOut() {
        super.logOut();
        activity.unregisterReceiver(receiver);
    }

    static void exportThread(PrivateSmsThreadView view, int threadId) {
        // The progress dialog is shown first, then handed to the export call together with the
        // refresh handler and the view.
        ProgressDialog pd = new ProgressDialog(view.activity);
        pd.setMessage(view.activity.getString(R.string.exportProgress));
        pd.show();
        new PrivateContactManager(view.activity).exportWithBroadcast(view.refreshHandler, threadId, view, pd);
    }
    
    @Override
    public final int getViewMode() {
        return 1;
    }
}
