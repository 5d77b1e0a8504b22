package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Confirms moving a number from the white list onto the black entry being edited: the matching
 * white entry is deleted, then entry currentId2 is rewritten with the new name, number and call
 * and SMS flags (1 or 0). It uses its own FilterDao, then dismisses the dialog and reloads the
 * owning BlackListView.
 */
final class ConfirmUpdateListener implements View.OnClickListener {
      ConfirmUpdateListener(SaveContactListener parent,
			CodedItem toDeleteWhiteCodedItem, int currentId2,
			String strName, String strNumber, int isCall, int isMsg,
			BaseDialog simpleDialog2) {
		this.parent = parent;
		this.toDeleteWhiteCodedItem = toDeleteWhiteCodedItem;
		this.currentId2 = currentId2;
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
          // The delete runs first; if the update then fails, the white entry is already gone.
          tFilterDao2.deleteWhite(toDeleteWhiteCodedItem.code2);
          tFilterDao2.updateBlack(currentId2, strName2, strNumber2, isCall2, isMsg2);
          tFilterDao2.close();
          simpleDialog2.dismiss();
          parent.owner.fetchData();
          parent.owner.onMessageRefresh3();
		return;
      }
      
      final SaveContactListener parent;
	private final CodedItem toDeleteWhiteCodedItem;
	private final int currentId2;
	private final String strName2;
	private final String strNumber2;
	private final int isCall2;
	private final int isMsg2;
	private final BaseDialog simpleDialog2;
}
