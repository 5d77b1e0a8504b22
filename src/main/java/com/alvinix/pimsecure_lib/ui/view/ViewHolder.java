/*
 * Holds the views of one apk_backup_item row so the adapter and the click listeners reach them
 * through the row's tag without looking them up again.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class ViewHolder {

	private final ApkBackupView owner;
	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView status;
	CheckBoxView checkBox;

	ViewHolder(ApkBackupView owner) {
		this.owner = owner;
	}

}
