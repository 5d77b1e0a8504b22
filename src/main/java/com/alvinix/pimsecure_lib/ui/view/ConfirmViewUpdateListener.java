package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Confirms overwriting an existing black entry with newly typed values. SaveFromViewListener
 * passes the matching black entry as toDeleteWhiteCodedItem, and that entry's code2 picks the row
 * to update. No row is deleted or inserted. It opens and closes its own FilterDao, then dismisses
 * the dialog and reloads the owner.
 */
final class ConfirmViewUpdateListener implements View.OnClickListener {
      ConfirmViewUpdateListener(SaveFromViewListener parent,
			CodedItem toDeleteWhiteCodedItem, String strName,
			String strNumber, int isCall, int isMsg,
			BaseDialog simpleDialog2) {
		this.parent = parent;
		this.toDeleteWhiteCodedItem = toDeleteWhiteCodedItem;
		strName2 = strName;
		strNumber2 = strNumber;
		isCall2 = isCall;
		isMsg2 = isMsg;
		this.simpleDialog2 = simpleDialog2;
	}

	@Override
	public final void onClick(View view)
      {
          FilterDao tFilterDao2 = new FilterDao(parent.owner.hostActivity);
          tFilterDao2.open();
          tFilterDao2.updateBlack(toDeleteWhiteCodedItem.code2, strName2, strNumber2, isCall2, isMsg2);
          tFilterDao2.close();
          simpleDialog2.dismiss();
          parent.owner.fetchData();
          parent.owner.onMessageRefresh3();
		return;
      }
      
      final SaveFromViewListener parent;
	private final CodedItem toDeleteWhiteCodedItem;
	private final String strName2;
	private final String strNumber2;
	private final int isCall2;
	private final int isMsg2;
	private final BaseDialog simpleDialog2;
}
