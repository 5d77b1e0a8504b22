/*
 * Checks and saves the quota dialog: the quota must parse to 1 through 9999 and the due day to 1
 * through 31. Empty or non-numeric text counts as 0 and is rejected, so "abc" in either field
 * shows an error toast. Both values are stored together, and only when both pass. The dialog then
 * closes, the view refreshes and the quota button is hidden. On any error nothing is saved, the
 * dialog stays open and the quota button stays unclickable.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

// Saves the entered quota and due day
final class QuotaSaveListener implements View.OnClickListener{
    
    final QuotaButtonListener owner;
    private final EditText quotaInput;
    private final EditText dueDayText;
    private final BaseDialog dialog;
    
    QuotaSaveListener(QuotaButtonListener owner, EditText quotaInput, EditText dueDayText, BaseDialog dialog) {
        this.owner = owner;
        this.quotaInput = quotaInput;
        this.dueDayText = dueDayText;
        this.dialog = dialog;

    }

    // Returns 0 (out of range) when the text is not a valid int
    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void onClick(View view) {
    	String quotaStr = this.quotaInput.getText().toString();
        
    	if(quotaStr.length() == 0) {
       	    // no quota entered, so do not save
		   Toast.makeText(this.owner.owner.activity15, R.string.invalid_quota, Toast.LENGTH_LONG).show();
		}
		else {
    		int quota = parseOrZero(quotaStr);
    		if(quota <= 0 || quota > 9999) {
       	        // quota out of range
    			Toast.makeText(this.owner.owner.activity15, R.string.invalid_quota, Toast.LENGTH_LONG).show();
    		}
    		else {
    			String dueDayStr = this.dueDayText.getText().toString();
               
    			if(dueDayStr.length() != 0) {
    				int dueDay = parseOrZero(dueDayStr);
    				if(dueDay <= 31 && dueDay > 0) {
    					this.owner.owner.preferences.setGprsMonthQuota(quota);
    					this.owner.owner.preferences.setDueDay(dueDay);
    					this.dialog.dismiss();
    					// refresh only sets the quota button's visibility while monitoring runs,
    					// so it is also hidden explicitly after this call.
    					this.owner.owner.refresh();
    					// The button is hidden once a quota exists.
    					this.owner.owner.quotaButton.setVisibility(View.GONE);
    				}
    				else {
    					Toast.makeText(this.owner.owner.activity15, R.string.invalid_due_day, Toast.LENGTH_LONG).show();
    				}
    			}
    			else {
    		Toast.makeText(this.owner.owner.activity15, R.string.invalid_due_day, Toast.LENGTH_LONG).show();
    			}
    		}
    	}
    }
    
}
