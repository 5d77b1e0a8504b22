/*
 * Posted by showMessage to show a title and message on the handler's thread. Any dialog still
 * showing in the picker's shared field is dismissed first. The new BaseDialog then takes its
 * place, with an OK button that dismisses it.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ShowMessageRunnable2 implements Runnable {
    final BackupPickerView owner;
	private final String title;
	private final String message;

    ShowMessageRunnable2(BackupPickerView view, String titleString, String messageString) {
        this.owner = view;
		this.title = titleString;
		this.message = messageString;
    }
   
	
	@Override
	public final void run() {		
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}

		owner.dialog = new BaseDialog(owner.context);
		owner.dialog.setTitle(title);
		owner.dialog.setMessage(message);
		owner.dialog.setPositiveButton(R.string.ok, new DismissMessageClickListener(this), 31);
		owner.dialog.show();

	}
    
}
