/*
 * Runs the phone action picked in the dialog that PhoneActionClickListener builds, reading the
 * number, name and id stored on that listener. Position 0 places a call, 1 opens a message
 * composer, 2 and 3 hand off to the adapter's black-list and white-list dialogs, and 4 deletes the
 * log entry by contact id.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class PhoneActionItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneActionClickListener actionClickListener;
    private final ListDialog listDialog;

	PhoneActionItemClickListener(PhoneActionClickListener phoneActionClickListener, ListDialog listDialog) {
		this.actionClickListener = phoneActionClickListener;
        this.listDialog = listDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View localView, int position, long id) {
    	switch (position) {
        case 0:
            // ACTION_CALL places the call directly instead of opening the dialer; for example,
            // number 12345 gives the URI tel:12345.
            Intent callIntent = new Intent("android.intent.action.CALL", Uri
                    .parse("tel:" + this.actionClickListener.phoneNumber));
            this.actionClickListener.adapter.context.startActivity(callIntent);
            break;
        case 1:
            Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri
                    .parse("smsto:" + this.actionClickListener.phoneNumber));
            this.actionClickListener.adapter.context.startActivity(smsIntent);
            break;
        case 2:
        	this.actionClickListener.adapter.showAddToBlackListDialog(this.actionClickListener.phoneNumber, this.actionClickListener.name);
            break;
        case 3:
        	this.actionClickListener.adapter.showAddToWhiteListDialog(this.actionClickListener.phoneNumber, this.actionClickListener.name);
            break;
        case 4:
        	this.actionClickListener.adapter.deleteLogItem(this.actionClickListener.contactId);
            break;
        }
        // The dialog closes after every pick, including positions that match no case.
        listDialog.dismiss();
    }
}
