/*
 * A long press outside selection mode turns selection mode on, checks and counts the pressed
 * image, then redraws the grid so every cell shows its check image.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.backup.FileBean;

final class ImageDecodeLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final SecurityImageDecodeActivity activity;
	ImageDecodeLongClickListener(SecurityImageDecodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(!activity.selectionMode) {
			activity.selectionMode = true;
			FileBean bean = activity.images.get(position);
			bean.checked = true;
			activity.selectedCount += 1;
			activity.updateButtons();
			activity.imageAdapter.notifyDataSetChanged();
		}
		// The event is consumed even when selection mode was already on.
		return true;
	}
}
