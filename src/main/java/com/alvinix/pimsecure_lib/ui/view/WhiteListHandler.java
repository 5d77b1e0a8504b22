/*
 * Reloads the white entries and redraws the list when it receives a message whose what is 100; it
 * ignores every other message.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Handler;
import android.os.Message;

final class WhiteListHandler extends Handler {

	final WhiteListView owner;
	
	WhiteListHandler(WhiteListView whiteListView) {
		this.owner = whiteListView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 100:
			// refresh data
			owner.fetchData();
			
			// refresh list
			owner.onMessageRefresh();
			break;
		}
	}

}
