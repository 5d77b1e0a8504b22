/*
 * Adds a new black-list entry from the fields of an inflated dialog view. The text of number_input
 * becomes strName and the text of name_input becomes strNumber, and they are passed on in that
 * order. A white-list match asks, through ConfirmViewReplaceListener, to move the number to the
 * black list; a black-list match asks, through ConfirmViewUpdateListener, to overwrite that entry;
 * with no match the entry is inserted at once. The FilterDao is closed and the owner reloaded
 * before returning, even while a confirmation dialog is still open.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class SaveFromViewListener implements OnClickListener {
	
	SaveFromViewListener(BlackListView parent, View dialogView,
			BaseDialog simpleDialog) {
		owner = parent;
		view = dialogView;
		this.simpleDialog = simpleDialog;
	}

	@Override
	public final void onClick(View v) {
		AppLog.debug("View", "Clicked1");
		// The views are looked up on each click, so the dialog view must contain all four ids or
		// the reads below fail.
		TextView textIn = (TextView) view.findViewById(R.id.number_input);
        TextView textIn2 = (TextView) view.findViewById(R.id.name_input);
        CheckBoxView callBox = (CheckBoxView) view.findViewById(R.id.block_call_check);
        CheckBoxView messageBox = (CheckBoxView) view.findViewById(R.id.block_sms_check);
        String strName = textIn.getText().toString().trim();
        String strNumber = textIn2.getText().toString().trim();
        int isCall = callBox.getChecked()?1:0;
        int isMsg = messageBox.getChecked()?1:0;
        // An empty number_input returns before dismissing, so the input dialog stays open.
        if(strName.length() == 0)
            return;
        simpleDialog.dismiss();
        FilterDao tFilterDao = new FilterDao(owner.hostActivity);
        tFilterDao.open();
        // The white list is checked first; only when it has no match is the black list searched.
        CodedItem tCodedItemWhite = tFilterDao.findWhiteByNumber(strName);
        if(tCodedItemWhite == null)
        {
            CodedItem tCodedItemBlack = tFilterDao.findBlackByNumber(strName);
            // With no existing entry the new row is inserted directly, with 1 or 0 for each
            // checked box.
            if(tCodedItemBlack == null)
            {
                tFilterDao.insertBlack(strName, strNumber, isCall, isMsg);
            } else
            {
            	final BaseDialog simpleDialog2 = new BaseDialog(SaveFromViewListener.this.owner.hostActivity);
            	simpleDialog2.setTitle(R.string.confirmTitle);
            	simpleDialog2.setMessage(owner.hostActivity.getString(R.string.existsInBlackList, strName));
                simpleDialog2.setPositiveButton(R.string.okButton, new ConfirmViewUpdateListener(this, tCodedItemBlack, strName, strNumber, isCall, isMsg, simpleDialog2)
                , 31);
                simpleDialog2.setNeutralButton(R.string.cancelButton, new CancelViewUpdateListener(this, simpleDialog2));
                simpleDialog2.show();
            }
        } else
        {
       	 final BaseDialog simpleDialog2 = new BaseDialog(SaveFromViewListener.this.owner.hostActivity);
    	 simpleDialog2.setTitle(R.string.confirmTitle);
    	 simpleDialog2.setMessage(owner.hostActivity.getString(R.string.existsInWhiteList, strName));
         simpleDialog2.setPositiveButton(R.string.okButton, new ConfirmViewReplaceListener(this, tCodedItemWhite, strName, strNumber, isCall, isMsg, simpleDialog2)
         , 31);
         simpleDialog2.setNeutralButton(R.string.cancelButton, new CancelViewReplaceListener(this, simpleDialog2));
         simpleDialog2.show();
        }
        // The confirmation listeners open their own FilterDao, so closing this one here does not
        // affect them.
        tFilterDao.close();
        owner.fetchData();
        owner.onMessageRefresh3();
		AppLog.debug("View", "Clicked2");
	}

	final BlackListView owner;
	private final   View view;
	private final BaseDialog simpleDialog;
}
