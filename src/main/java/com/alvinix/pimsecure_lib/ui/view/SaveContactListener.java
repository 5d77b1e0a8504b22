/*
 * Saves an edit to black-list entry currentId from the name and number fields and the two block
 * checkboxes. The first field's trimmed text is looked up on the white list and then the black
 * list, and a clash opens a confirmation dialog whose ConfirmUpdateListener or
 * ConfirmReplaceListener makes the change later with its own FilterDao. Without a clash the entry
 * is updated at once. Either way the FilterDao is closed and the owner reloaded before this method
 * returns.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class SaveContactListener implements OnClickListener {
    
    @Override
    public final void onClick(View view) {
        String strName = editText.getText().toString().trim();
        String strNumber = editText2.getText().toString().trim();        
        int isCall = callBox.getChecked() ? 1 : 0;       
        int isMsg = messageBox.getChecked() ? 1 : 0;
        // An empty first field returns early and leaves the edit dialog open, so nothing is
        // stored.
        if(strName.length() == 0)
            return;       
        simpleDialog.dismiss();              
        final FilterDao tFilterDao = new FilterDao(owner.hostActivity);
        tFilterDao.open();
        // A white-list match takes priority: the black list is only searched when no white entry
        // exists.
        CodedItem tCodedItemWhite = tFilterDao.findWhiteByNumber(strName);
        if(tCodedItemWhite == null)
        {
            CodedItem tCodedItemBlack = tFilterDao.findBlackByNumber(strName);
            // A match on the entry being edited itself is not a clash; for example, saving entry 5
            // with its number unchanged finds entry 5 and updates it directly.
            if((tCodedItemBlack != null) && (tCodedItemBlack.code2 != currentId))
            {    
            	final BaseDialog simpleDialog2 = new BaseDialog(SaveContactListener.this.owner.hostActivity);
            	simpleDialog2.setTitle(R.string.confirmTitle);
            	simpleDialog2.setMessage(owner.hostActivity.getString(R.string.existsInBlackList));
                simpleDialog2.setPositiveButton(R.string.okButton, new ConfirmReplaceListener(this, currentId, tCodedItemBlack, strName, strNumber, isCall, isMsg, simpleDialog2)
                , 31);
                simpleDialog2.setNeutralButton(R.string.cancelButton, new CancelReplaceListener(this, simpleDialog2));
                simpleDialog2.show();
            } else
            {
                // The flags are stored as 1 for a checked box and 0 otherwise.
                tFilterDao.updateBlack(currentId, strName, strNumber, isCall, isMsg);
            }
        } else
        {
       	 final BaseDialog simpleDialog2 = new BaseDialog(SaveContactListener.this.owner.hostActivity);
    	 simpleDialog2.setTitle(R.string.confirmTitle);
    	 simpleDialog2.setMessage(owner.hostActivity.getString(R.string.existsInWhiteList, strName));
         simpleDialog2.setPositiveButton(R.string.okButton, new ConfirmUpdateListener(this, tCodedItemWhite, currentId, strName, strNumber, isCall, isMsg, simpleDialog2)
         , 31);
         simpleDialog2.setNeutralButton(R.string.cancelButton, new CancelUpdateListener(this, simpleDialog2));
         simpleDialog2.show();
        }
        // This runs right after a confirmation dialog is shown, so this reload reflects the data
        // before the user answers it; the confirm listeners reload again.
        tFilterDao.close();
        owner.fetchData();
        owner.onMessageRefresh3();
		return;
    }

    SaveContactListener(BlackListView parent, EditText custName,
			EditText custNumber, CheckBoxView block, CheckBoxView blockSms, BaseDialog dialog, int currentId) {
		owner = parent;
		editText = custName;
		editText2 = custNumber;
		this.callBox = block;
		this.messageBox = blockSms;
		simpleDialog = dialog;
		this.currentId = currentId;
	}
	final BlackListView owner;
	private final EditText editText;
	private final EditText editText2;
	private final CheckBoxView callBox;
	private final CheckBoxView messageBox;
	private final BaseDialog simpleDialog;
	private final int currentId;

}
