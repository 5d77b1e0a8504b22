package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.pim.CallLogStack;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

/**
 * Pushes each dialed number onto the same CallLogStack that receives ringing numbers. A missing
 * extra is skipped.
 */
public class OutGoingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	String outgoingnumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
    	AppLogger.debug("OutGoingCallReceiver", "OutGoing Number: " + outgoingnumber); 
		if (outgoingnumber != null){
			CallLogStack.push(outgoingnumber);	
		}
    }

}
