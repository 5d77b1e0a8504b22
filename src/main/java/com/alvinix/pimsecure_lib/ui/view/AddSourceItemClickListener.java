/*
 * Handles a pick in the add-to-black-list menu: every pick first calls BlackListView.access$1000,
 * then position 0 calls access$1500, and positions 1 and 2 open SelectContactActivity seeded from
 * the call log or from SMS. The listener holds the owning BlackListView and the ListDialog, and it
 * dismisses that dialog last for every position, including unknown ones.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvinix.pim.filter.ListedNumbersProvider;
import com.alvinix.pim.filter.NumberCollector;
import com.alvinix.pim.filter.RecordUpdater;
import com.alvinix.pim.privatespace.CallLogContactSource;
import com.alvinix.pim.privatespace.SmsContactSource;
import com.alvinix.pimsecure_lib.ui.activity.SelectContactActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class AddSourceItemClickListener implements
		OnItemClickListener {
	
	AddSourceItemClickListener(BlackListView parent, ListDialog dialog) {
		owner = parent;
		dialog2 = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		BlackListView.access$1000(owner);
		switch (i) {
		case 0:
			BlackListView.access$1500(owner);
			break;
		case 1:
			Intent call = new Intent(owner.hostActivity, SelectContactActivity.class);
			Bundle tBundle = new Bundle();
			// The bundle carries three Serializable helper objects plus a "comefrom" tag; the SMS
			// branch below differs only in using SmsContactSource and ListedNumbersProvider
			// instead of CallLogContactSource and NumberCollector.
			tBundle.putSerializable("com.alvinix.pimsecure_lib.contactsource", new CallLogContactSource());
			tBundle.putSerializable("com.alvinix.pimsecure_lib.addcontact", new RecordUpdater());
			tBundle.putSerializable("com.alvinix.pimsecure_lib.filter_set", new NumberCollector());
			tBundle.putSerializable("comefrom", "call_sms_blocking");
			call.putExtras(tBundle);
			owner.hostActivity.startActivity(call);
			// startActivity uses hostActivity as its context, so it must run before hostActivity may be
			// finished.
			BaseUIActivity.finishIfNeeded(owner.hostActivity);
			break;
		case 2:
			Intent sms = new Intent(owner.hostActivity, SelectContactActivity.class);
			Bundle tBundle1 = new Bundle();
			tBundle1.putSerializable("com.alvinix.pimsecure_lib.contactsource", new SmsContactSource());
			tBundle1.putSerializable("com.alvinix.pimsecure_lib.addcontact", new RecordUpdater());
			tBundle1.putSerializable("com.alvinix.pimsecure_lib.filter_set", new ListedNumbersProvider());
			tBundle1.putSerializable("comefrom", "call_sms_blocking");
			sms.putExtras(tBundle1);
			owner.hostActivity.startActivity(sms);
			BaseUIActivity.finishIfNeeded(owner.hostActivity);
			break;
		// Positions outside 0 to 2 do nothing beyond the access$1000 call before the switch and
		// the dismiss after it.
		default:
			break;
		}
		dialog2.dismiss();		
	}

	final BlackListView owner;
	private final ListDialog dialog2;
}
