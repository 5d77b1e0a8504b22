/*
 * Carries out the action picked from the contact-actions dialog for one rule row. The choices are
 * to call or message the number, open the add or rename thread dialog, or delete the rule, and the
 * dialog is then dismissed.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ShowListClickListener parent;
	private final ListDialog dialog;
	
	ListItemClickListener(ShowListClickListener outter, ListDialog dialog) {
		this.parent = outter;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<? extends Object> parent, View view, int pos, long id) {
		
		// Inside this method the parameter named parent hides the field, so the row's data must be
		// read through this.parent.
		switch (pos) {
		case 0:
			// In debug mode the call and message intents are not started, and a toast shows
			// instead.
			if (!ComodoPimApplication.debugMode) {
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.parent.phoneNumber));
				this.parent.owner.context.startActivity(intent);
			} else {
				ToastManager.show(this.parent.owner.context.getString(R.string.call_unavailable));
			}
			break;
		case 1:
			if (!ComodoPimApplication.debugMode) {
				Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + this.parent.phoneNumber));
		        this.parent.owner.context.startActivity(intent);
		    } else {
		        ToastManager.show(this.parent.owner.context.getString(R.string.call_unavailable));
		    }
			break;
		case 2:
			RuleListAdapter.showAddThreadDialog(this.parent.owner, this.parent.phoneNumber, this.parent.label);
			break;
		case 3:
			RuleListAdapter.showRenameThreadDialog(this.parent.owner, this.parent.phoneNumber, this.parent.label);
			break;
		case 4:
			RuleListAdapter.deleteRule(this.parent.owner, this.parent.position);
			break;
		}
		
		// This runs for every position, including any beyond 4 that match no case.
		this.dialog.dismiss();
	}
}
