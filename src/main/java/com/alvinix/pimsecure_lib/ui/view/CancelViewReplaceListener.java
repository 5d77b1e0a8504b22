/*
 * Cancel handler for the dialog SaveFromViewListener shows when the typed number is on the white
 * list; it only dismisses, so no black entry is inserted and the white entry stays.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelViewReplaceListener implements OnClickListener {

	CancelViewReplaceListener(SaveFromViewListener parent,
			BaseDialog simpleDialog2) {
		this.parent = parent;
		this.simpleDialog2 = simpleDialog2;
	}

	@Override
	public final void onClick(View view) {
		simpleDialog2.dismiss();
	}

	final SaveFromViewListener parent;
	private final BaseDialog simpleDialog2;
}
