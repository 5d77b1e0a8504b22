/*
 * Cancel handler for the dialog SaveContactListener shows when the typed number is on the white
 * list; it only dismisses, so the white entry stays and the black edit is not saved.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CancelUpdateListener implements OnClickListener {
	
	CancelUpdateListener(SaveContactListener parent,
			BaseDialog simpleDialog22) {
		this.parent = parent;
		simpleDialog2 = simpleDialog22;
	}

	@Override
	public final void onClick(View view)
      {
          simpleDialog2.dismiss();
      }
      
      final SaveContactListener parent;
	private final BaseDialog simpleDialog2;
}
