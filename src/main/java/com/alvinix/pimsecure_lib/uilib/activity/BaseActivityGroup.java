/*
 * Base activity that drops the window title and gives each instance its own StatisticRecorder.
 * Removing a receiver that is not registered is logged as an error instead of crashing.
 */
package com.alvinix.pimsecure_lib.uilib.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.global.AppLog;

public class BaseActivityGroup extends Activity {
    private StatisticRecorder controller;

    /**
     * Null until onCreate has run.
     */
    public final StatisticRecorder getController() {
	return this.controller;
    }

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must run before any setContentView call, which subclasses make after calling this onCreate.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.controller = new StatisticRecorder(this);
    }

    protected void onResume() {
	super.onResume();
    }

    protected void onDestroy() {
	super.onDestroy();
    }

    protected void onPause() {
	super.onPause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	return super.onKeyDown(keyCode, event);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
	try {
	    super.unregisterReceiver(receiver);
	} catch (IllegalArgumentException e) {
	    // Android throws IllegalArgumentException for a receiver that was never registered or is
	    // already unregistered; the message is logged and the call returns normally.
	    AppLog.AppLogger.error("BaseActivityGroup", e.getMessage());
	}
    }

}
