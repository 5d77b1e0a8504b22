/*
 * Cancels the quota dialog without saving. It reaches the view through the quota button listener's
 * owner, makes the quota button clickable again and dismisses the dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class QuotaCancelListener implements View.OnClickListener{

    final QuotaButtonListener owner;
    private final BaseDialog dialog;
    
    QuotaCancelListener(QuotaButtonListener owner, BaseDialog dialog){
        this.owner = owner;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {
    	this.owner.owner.quotaButton.setClickable(true);
    	this.dialog.dismiss();
    } 
}
