/*
 * Closes the confirmation dialog without deleting anything; owner is kept, but onClick uses only
 * the dialog.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissListener implements View.OnClickListener {
    DismissListener(ItemClickListener itemclicklistener,
			   BaseDialog basedialog) {
	    owner = itemclicklistener;
	dialog = basedialog;
    }

    @Override
    public final void onClick(View view) {
	dialog.dismiss();
    }

    private final BaseDialog dialog;

    final ItemClickListener owner;
}
