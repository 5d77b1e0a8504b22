package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Confirms adding a new black entry for a number found on the white list: the white entry is
 * deleted by its code2, and then a fresh black row is inserted with the typed values. It opens and
 * closes its own FilterDao, then dismisses the dialog and has the owner fetch and refresh.
 */
final class ConfirmViewReplaceListener implements OnClickListener {

	ConfirmViewReplaceListener(SaveFromViewListener parent,
			CodedItem toDeleteWhiteCodedItem, String strName,
			String strNumber, int isCall, int isMsg,
			BaseDialog simpleDialog2) {
		this.parent = parent;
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
        tFilterDao2.deleteWhite(toDeleteWhiteCodedItem.code2);
        tFilterDao2.insertBlack(strName, strNumber, isCall, isMsg);
        tFilterDao2.close();
        simpleDialog2.dismiss();
        parent.owner.fetchData();
        parent.owner.onMessageRefresh3();
		return;
	}

	final SaveFromViewListener parent;
	private final CodedItem toDeleteWhiteCodedItem;
	private final String strName;
	private final String strNumber;
	private final int isCall;
	private final int isMsg;
	private final BaseDialog simpleDialog2;
}
