package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an installed app's row toggles its check box, with the same effect as tapping the box.
 */
final class AppBackupItemClickListener implements AdapterView.OnItemClickListener {
	final AppBackupPage owner;

	AppBackupItemClickListener(AppBackupPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row tag is the ItemViewHolder that ItemAdapter attached.
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		holder.checkBox.performClick();
	}
}
