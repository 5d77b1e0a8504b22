/*
 * Base for the backup, restore and history screens: each instance registers a receiver for the
 * close-activity action in onCreate and unregisters it in onDestroy, so the receiver is active
 * only between those two calls.
 */
package com.alvinix.pimsecure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.alvinix.pimsecure.uilib.activity.BaseNavigationListActivity;

/*
Base activity for the backup screens; listens for the close-activity broadcast while it exists.
 */
public abstract class BackupBaseAcvivity extends BaseNavigationListActivity {
    /**
     * Created in the constructor, so it is bound to the thread that constructs the activity.
     */
    protected Handler handler;

    public BackupBaseAcvivity() {
        handler = new Handler();
    }

    private BroadcastReceiver closeActivityReceiver = new CloseActivityReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter i = new IntentFilter();
        i.addAction("com.alvinix.pimsecure.ACTION_CLOSE_ACTIVITY");
        // Registered after super.onCreate; onDestroy's unregister needs this registration to have
        // happened, or it throws.
        registerReceiver(closeActivityReceiver, i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeActivityReceiver);
    }
}
