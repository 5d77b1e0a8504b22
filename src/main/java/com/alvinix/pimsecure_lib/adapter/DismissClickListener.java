/*
 * Click listener that closes the dialog it was built with; the RuleListAdapter reference is
 * stored, but onClick does not use it.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissClickListener implements View.OnClickListener {
    private final BaseDialog dismissDialog;
	final RuleListAdapter host;

    DismissClickListener(RuleListAdapter host, BaseDialog dialog) {
    	this.host = host;
        dismissDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dismissDialog.dismiss();
    }
}
