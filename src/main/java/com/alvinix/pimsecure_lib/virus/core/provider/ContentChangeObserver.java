/*
 * Turns every content change notification into a message with what set to 8 and sends it to the
 * handler given at construction, whatever selfChange is.
 */
package com.alvinix.pimsecure_lib.virus.core.provider;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

public final class ContentChangeObserver extends ContentObserver {

	private Handler handler;

	public ContentChangeObserver(Handler handler) {
		// Passing the handler to super makes onChange run on that handler's thread.
		super(handler);
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		Message msg = this.handler.obtainMessage();
		msg.what=8;
		this.handler.sendMessage(msg);
	}
	
}
