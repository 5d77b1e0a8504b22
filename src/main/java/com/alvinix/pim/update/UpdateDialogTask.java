/*
 * Builds and shows the install prompt on the handler's thread, storing it in owner.dialog2 so it
 * replaces any earlier one. The positive button carries id -1 and the neutral button id -2.
 * UpdateDialogClickListener uses these ids to choose between installing the given file and passing
 * on to the next update step.
 */
package com.alvinix.pim.update;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.io.File;

final class UpdateDialogTask implements Runnable
{
    final AppUpdater owner;
    private final File apkFile;

    UpdateDialogTask(AppUpdater appUpdater, File file)
    {
        owner = appUpdater;
        apkFile = file;
    }

    @Override
    public void run()
    {
        owner.dialog2 = new BaseDialog(owner.context);
        owner.dialog2.setTitle(R.string.installDialogTitle);
        owner.dialog2.setMessage(owner.context.getResources().getString(R.string.installDialogMessage));
        owner.dialog2.setPositiveButton(R.string.installButton, new UpdateDialogClickListener(owner, -1,
                owner.dialog2, apkFile), 31);
        owner.dialog2.setNeutralButton(R.string.cancelButton, new UpdateDialogClickListener(owner, -2, owner.dialog2,
                apkFile));
        owner.dialog2.show();
    }
}
