/*
 * Shows the messages of one private SMS thread, with a send bar underneath. The constructor reads
 * the thread id, address and name from the launching intent's bundle. startLoading runs fetchData
 * on a new thread to load that thread's messages into items, and onMessageRefresh3 pushes them
 * into the adapter and scrolls to the newest. A broadcast receiver registered in onStart reloads
 * the list when private messages are sent or received, and logOut or onDestroy unregisters it.
 * Typing enables the send button, and a tap goes through onDataLoaded, which posts the text and
 * reloads.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinix.pim.privatespace.PrivateCommunicator;
import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.MessageListAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.service.PrivateRefreshReceiver;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class PrivateSmsMessageView extends BaseListView {
    private PrivateSpaceDatabase messageManager;
    /**
     * Set by onDestroy so that the next onResume2 reloads the thread once.
     */
    private boolean reloadPending;
    
    private int threadId;
    private String contactName;
    private String address;
    
    private PrivateRefreshReceiver refreshReceiver;
    /**
     * Guards registering and unregistering so the receiver is added once and never unregistered
     * twice, which the platform rejects with an exception.
     */
    private boolean receiverRegistered;
    
    protected Button sendButton;
    protected EditText inputField;
    
    public PrivateSmsMessageView(BaseUIActivity activity) {
        super(activity);
        reloadPending = false;
        // The bundle and its three keys must match what PrivateSmsThreadView puts into the
        // launching intent.
        Bundle arg =
            this.activity.getIntent().getBundleExtra("com.alvinix.pimsecure_lib.privatesms.private_sms");
        threadId = arg.getInt("com.alvinix.pimsecure_lib.privatesms.threadid");
        address = arg.getString("com.alvinix.pimsecure_lib.privatesms.address");
        contactName = arg.getString("com.alvinix.pimsecure_lib.privatesms.name");
        messageManager = PrivateSpaceDatabase.getInstance();
    }
    
    @Override
    protected final void fetchData() {
        // Locks on the view so that loads started by overlapping startLoading calls do not fill
        // items at the same time.
        synchronized (this) {
            messageManager.loadSmsForThread(items, threadId);
        }
    }
    
    private List<GroupedListModel> buildItems() {
        List<GroupedListModel> groups = new ArrayList<GroupedListModel>();
        GroupedListModel entries = new GroupedListModel(items, 1);
        groups.add(entries);
        return groups;
    }
    
    @Override
    public final void startLoading() {
        // Each call starts a new thread, so fetchData runs off the UI thread.
        new Thread(loadRunnable).start();
    }
    
    @Override
    public final void logOut() {
        super.logOut();
        if (receiverRegistered) {
            activity.unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
    }
    
    @Override
    public final void onRefresh() {
        super.onRefresh();
        listView.setPadding(5, 5, 5, 0);
        // Stacking from the bottom with normal transcript mode keeps the newest message in view as
        // rows are added.
        getListView().setStackFromBottom(true);
        getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
    
    @Override
    public final View createExtraView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.smsInputBar, null);
        layout.setVisibility(View.VISIBLE);
        sendButton = (Button) layout.findViewById(R.id.sendButton);
        // Starts disabled; SendButtonTextWatcher enables it once the field holds at least one
        // character.
        sendButton.setEnabled(false);
        inputField = (EditText) layout.findViewById(R.id.messageInput);
        
        inputField.addTextChangedListener(new SendButtonTextWatcher(this, sendButton));
        
        sendButton.setOnClickListener(new SendClickListener(this));
        
        return layout;
    }
    
    @Override
    public final BaseAdapter createAdapter() {
        List<GroupedListModel> groups = buildItems();
        MessageListAdapter adapter = new MessageListAdapter(activity, groups);
        this.setAdapter(adapter);
        return adapter;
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
        // ACTION_DIAL opens the dialer with the thread's number filled in and does not place the
        // call.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + address));
        activity.startActivity(dial);
    }
    
    @Override
    protected final void onDataLoaded() {
        super.onDataLoaded();
        PrivateCommunicator communicator = 
                PrivateCommunicator.getInstance(activity, messageManager);
        
        // Reached from the send button; an empty field sends nothing and skips the reload.
        String body = inputField.getText().toString();
        if (!body.equals("")) {
            communicator.sendSms(threadId, address, contactName, body);
            // Clearing the field means a second tap finds it empty and sends nothing more.
            inputField.setText("");
            startLoading();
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
        AppLog.logger.debug("PrivateMessageView", "onMessageRefresh()");
        
        // In a nonzero mode the content stays visible and only the empty layout toggles: shown
        // when items is empty, hidden otherwise.
        if (mode != 0) {
            if (items.size() <= 0) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
        
        MessageListAdapter adapter = (MessageListAdapter) getPinnedAdapter();
        adapter.setItems(buildItems());
        adapter.notifyDataSetChanged();
        disableRefresh();
        // Selects the last row so that the list lands on the newest message after each reload.
        getListView().setSelection(items.size() - 1);
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            activity.unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
        // Marks a reload for the next resume.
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
            reloadPending = false;
            this.startLoading();
        }
    }
    
    @Override
    public final int getViewMode() {
        return 3;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        if (refreshReceiver == null) {
            // Created once and reused across onStart calls; MessageRefreshListener turns each
            // matching broadcast into a startLoading call.
            refreshReceiver = new PrivateRefreshReceiver(new MessageRefreshListener(this));
        }
        IntentFilter receive = new IntentFilter("com.alvinix.action.Private_SMS_Receive");
        // Priority 1000 is above the 950 used by PrivateSmsThreadView, so this receiver runs first
        // for ordered receive broadcasts.
        receive.setPriority(1000);
        IntentFilter send = new IntentFilter("com.alvinix.action.Private_SMS_Send");
        if (!receiverRegistered) {
            activity.registerReceiver(refreshReceiver, send);
            activity.registerReceiver(refreshReceiver, receive);
            receiverRegistered = true;
        }
        // Announces that the thread is being read; this broadcast is sent on every onStart.
        Intent service = new Intent("com.alvinix.action.Private_SMS_Read");
        activity.sendBroadcast(service);
    }
}
