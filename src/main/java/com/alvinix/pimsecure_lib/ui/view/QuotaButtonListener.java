/*
 * Opens the quota dialog when the quota button is clicked. The button is first made unclickable.
 * QuotaCancelListener makes it clickable again, and a successful save in QuotaSaveListener hides
 * it. The due-day field is prefilled from the stored due day and the quota field starts empty.
 * Both fields and the dialog are handed to the save listener, which checks and stores them.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.EditText;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/** Listens for button clicks. */
final class QuotaButtonListener implements View.OnClickListener {
	final TrafficUsageView owner;
    
	QuotaButtonListener(TrafficUsageView owner) {
		this.owner = owner;
	}

    @Override
    public final void onClick(View view) {
    	owner.quotaButton.setClickable(false);
    	View dialogView = owner.inflater.inflate(R.layout.traffic_quota_dialog, null, false);
    	EditText quotaInput = (EditText)dialogView.findViewById(R.id.quota_input);
        final EditText dueDayText = (EditText)dialogView.findViewById(R.id.due_day_input);
        dueDayText.setText(String.valueOf(this.owner.preferences.getDueDay()));            
        final BaseDialog dialog = new BaseDialog(owner.activity15);
        dialog.setTitle(R.string.quota_dialog_title);
        dialog.setContentView(dialogView);
        dialog.setPositiveButton(R.string.ok, new QuotaSaveListener(this, quotaInput, dueDayText, dialog), 
           31);
        dialog.setNeutralButton(R.string.cancel, new QuotaCancelListener(this, dialog));
        dialog.show();
    }
};
