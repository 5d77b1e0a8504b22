/*
 * Shows a message dialog titled with the result string, passing in the built message and the saved
 * path; it reaches the activity through the builder that created it and that builder's page.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

final class ShowResultDialogRunnable implements Runnable {
  private final String message;
  private final String path;

  final BuildResultMessageRunnable owner;

  ShowResultDialogRunnable(BuildResultMessageRunnable builder, String message, String path)
  {
	  this.owner = builder;
	  this.message = message;
	  this.path = path;
  }

  @Override
  public final void run()
  {
    MessageDialog messageDialog = new MessageDialog(owner.owner.activity17);
    messageDialog.setTitle(R.string.resultDialogTitle);
    messageDialog.setMessage(this.message, this.path);
    messageDialog.show();
  }
}
