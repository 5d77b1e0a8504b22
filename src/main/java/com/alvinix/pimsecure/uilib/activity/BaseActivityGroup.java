/*
 * Base activity for the app's screens. It builds on TrackedActivity, removes the window title and
 * gives each instance an ActivityHelper. It also makes extra static calls on resume and pause, and
 * turns a failed receiver unregistration into a log entry.
 */
package com.alvinix.pimsecure.uilib.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.alvinix.common.helper.ActivityHelper;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

public class BaseActivityGroup extends TrackedActivity {
    private ActivityHelper helper;
    
    public final ActivityHelper getHelper() {
        return helper;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any content is set, because Android rejects window features
		// requested after setContentView. Subclasses set their layout only after calling this
		// onCreate, so the order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The helper is created here, so getHelper returns null until onCreate has run.
		helper = new ActivityHelper(this);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.b_2.a(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.baidu.mobstat.b_2.b(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. Here it
        // is only logged, so a repeated unregistration does not crash the activity.
        try {
            super.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.e("BaseActivityGroup", e.getMessage());
        }
    }
	
}
