/*
 * Cancel handler for the dialog SaveFromViewListener shows when the typed number already has a
 * black-list entry; it only dismisses, so that entry keeps its old name and flags.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelViewUpdateListener implements OnClickListener {
	
	CancelViewUpdateListener(SaveFromViewListener parent,
			BaseDialog simpleDialog22) {
		this.parent = parent;
		simpleDialog2 = simpleDialog22;
	}

	@Override
	public final void onClick(View view)
      {
          simpleDialog2.dismiss();
      }
      
      final SaveFromViewListener parent;
	private final BaseDialog simpleDialog2;
}
