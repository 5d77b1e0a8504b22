/*
 * Confirms that an edited black-list entry should be merged into another black entry that already
 * holds the same number. On click it opens its own FilterDao, because SaveContactListener has
 * closed its FilterDao by then. It writes the change, closes the FilterDao, dismisses the dialog
 * and reloads the owner.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ConfirmReplaceListener implements OnClickListener {

	ConfirmReplaceListener(SaveContactListener parent,
			int currentId2, CodedItem toDeleteWhiteCodedItem,
			String strName, String strNumber, int isCall, int isMsg,
			BaseDialog simpleDialog2) {
		this.parent = parent;
		this.currentId2 = currentId2;
		this.toDeleteWhiteCodedItem = toDeleteWhiteCodedItem;
		this.strName = strName;
		this.strNumber = strNumber;
		this.isCall = isCall;
		this.isMsg = isMsg;
		this.simpleDialog2 = simpleDialog2;
	}

	@Override
	public final void onClick(View allow) {
		FilterDao tFilterDao2 = new FilterDao(parent.owner.hostActivity);
        tFilterDao2.open();
        // Example: editing entry 5 whose number matches entry 9 deletes 5, then rewrites 9 with
        // the new name, number and flags.
        tFilterDao2.deleteBlack(currentId2);
        tFilterDao2.updateBlack(toDeleteWhiteCodedItem.code2, strName, strNumber, isCall, isMsg);
        tFilterDao2.close();
        simpleDialog2.dismiss();
        parent.owner.fetchData();
        parent.owner.onMessageRefresh3();
		return;
	}

	final SaveContactListener parent;
	private final int currentId2;
	private final CodedItem toDeleteWhiteCodedItem;
	private final String strName;
	private final String strNumber;
	private final int isCall;
	private final int isMsg;
	private final BaseDialog simpleDialog2;
}
