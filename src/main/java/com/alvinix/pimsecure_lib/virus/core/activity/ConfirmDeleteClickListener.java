/*
 * Handles the delete button of the confirmation dialog. It treats the app's unique key as a file
 * path and removes that file. On success it posts message code 6 with the app to the main
 * activity's handler, which drops the app from the result lists, and then closes the dialog.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.io.File;

final class ConfirmDeleteClickListener implements android.view.View.OnClickListener {

	private final CoAppInfo appInfo;

	private final BaseDialog dialog;

	final ShowDeleteDialogListener owner;

	ConfirmDeleteClickListener(
			ShowDeleteDialogListener showdeletedialoglistener,
			CoAppInfo coappinfo, BaseDialog basedialog) {
		owner = showdeletedialoglistener;
		appInfo = coappinfo;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View view) {
		File file = new File(appInfo.getUniqueKey());
		// exists() is checked first, so delete() is only tried on a file that is present, and both
		// must succeed to take the success branch.
		if (file.exists() && file.delete()) {
			Message message = Message.obtain();
			message.what = 6;
			message.obj = appInfo;
			owner.activity.messageHandler.sendMessage(message);
			dialog.dismiss();
		} else {
			// When the file is missing or cannot be deleted, only a short toast is shown and the dialog stays open.
			Toast.makeText(owner.activity, R.string.file_not_found, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
