/*
 * Closes the delete-all confirmation dialog of CallBlockView without touching any rows or
 * reloading the list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class CallCancelListener implements View.OnClickListener
{
	private final BaseDialog dialog;
	final CallBlockView owner;

	CallCancelListener(CallBlockView callBlockView, BaseDialog dialog1)
	{
		owner = callBlockView;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
