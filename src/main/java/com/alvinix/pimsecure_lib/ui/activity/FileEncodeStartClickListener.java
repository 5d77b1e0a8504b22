/*
 * Opens the popup listing the selected items when selectedMap has at least one entry, and
 * otherwise shows a no-selection toast.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;

final class FileEncodeStartClickListener implements View.OnClickListener {
	final SecurityFileEncodeActivity activity;
	FileEncodeStartClickListener(SecurityFileEncodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(activity.selectedMap.size() > 0) {
    		// The popup is sized to two thirds of the content width, e.g. 900 px gives 600 px, and
    		// the selected list is refreshed before the popup is shown.
    		activity.popupMenu.setContent(activity.selectedList, 
					activity.contentContainer.getMeasuredWidth() * 2 / 3);
    		SecurityFileEncodeActivity.refreshSelectedList(activity);
    		activity.popupMenu.show();
		} else {
			Toast.makeText(activity.context, R.string.no_file_selected, Toast.LENGTH_SHORT).show();
		}
	}
}
