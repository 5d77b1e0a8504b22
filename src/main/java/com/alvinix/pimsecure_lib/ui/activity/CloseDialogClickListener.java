package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * Back key on the optimizer's exit dialog: the same as its Continue button.
 */
final class CloseDialogClickListener extends DismissDialogClickListener
{
	CloseDialogClickListener(final DeviceOptimizerActivity activity, final BaseDialog dialog)
	{
		super(activity, dialog);
	}
}
