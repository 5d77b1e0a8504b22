/*
 * Click handler that reloads the app-lock settings from the shared PreferenceStore, then closes
 * the dialog it was built with.
 */
package com.alvinix.pim.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privatespace.AppLockSettings;

public final class DismissClickListener implements View.OnClickListener {
	private Dialog dialog;

	public DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		final Context context = dialog.getContext();
		dialog.getContext();
		final PreferenceStore store;
		store = PreferenceStore.getInstance();
		(new AppLockSettings(context, store)).loadSettings();
		// Runs only after loadSettings returns, so an exception there leaves the dialog open.
		dialog.dismiss();
	}
}
