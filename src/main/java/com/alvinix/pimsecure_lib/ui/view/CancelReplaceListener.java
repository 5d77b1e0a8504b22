/*
 * Cancel handler for the dialog SaveContactListener shows when the typed number already belongs to
 * another black-list entry; it only dismisses that dialog, so neither entry is changed.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelReplaceListener implements OnClickListener {

	CancelReplaceListener(SaveContactListener parent,
			BaseDialog simpleDialog2) {
		this.parent = parent;
		this.simpleDialog2 = simpleDialog2;
	}

	@Override
	public final void onClick(View view) {
		simpleDialog2.dismiss();
	}

	final SaveContactListener parent;
	private final BaseDialog simpleDialog2;
}
