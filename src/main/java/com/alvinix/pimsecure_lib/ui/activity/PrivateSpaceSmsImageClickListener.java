/*
 * Click handler bound to one ImageView. It forwards that stored image, not the clicked view, to
 * the SMS activity's messageView.onViewClicked.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;

final class PrivateSpaceSmsImageClickListener implements View.OnClickListener {
	private final ImageView imageView;
	final PrivateSpaceSMSActivity activity;

	PrivateSpaceSmsImageClickListener(
	        final PrivateSpaceSMSActivity activity, final ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
    }
	
	@Override
	public void onClick(View v) {
		activity.messageView.onViewClicked(imageView);
	}

}
