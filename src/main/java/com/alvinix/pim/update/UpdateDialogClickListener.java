/*
 * Handles both buttons of the install dialog built by UpdateDialogTask, and every click first
 * dismisses the dialog. Id -1 makes the file readable with chmod 644 and opens it with an
 * ACTION_VIEW intent whose MIME type comes from the file extension. Any other id hands control to
 * AppUpdater.passVersionInfo so the next chained update can run.
 */
package com.alvinix.pim.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.io.File;
import java.io.IOException;

final class UpdateDialogClickListener implements View.OnClickListener
{
    final AppUpdater owner;
    private int buttonId;
    private BaseDialog dialog;
    private final File apkFile;

    public UpdateDialogClickListener(AppUpdater appUpdater, int id, BaseDialog d, File file)
    {
        owner = appUpdater;
        buttonId = id;
        dialog = d;
        apkFile = file;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        if (buttonId == -1)
        {
            // A failed chmod is only logged, and the intent is still sent.
            try
            {
                String command = "chmod 644 " + apkFile.getAbsolutePath();
                AppLog.AppLogger.log("ApplicationUpdater", "command = " + command);
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(command);
            }
            catch (IOException iOException)
            {
                AppLog.AppLogger.log("ApplicationUpdater", "chmod fail!!!!");
                iOException.printStackTrace();
            }
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            String file = apkFile.getName();
            // Takes the text after the last dot, in lower case; a name with no dot yields the
            // whole name. Example: Update.APK gives apk, which maps to the package-archive type.
            String end = file.substring(file.lastIndexOf(".") + 1, file.length()).toLowerCase();
            String type;
            if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf")
                    || end.equals("ogg") || end.equals("wav"))
                type = "audio";
            else if (end.equals("3gp") || end.equals("mp4"))
                type = "video";
            else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")
                    || end.equals("bmp"))
                type = "image";
            else if (end.equals("apk"))
                type = "application/vnd.android.package-archive";
            else
                type = "*";

            if (!end.equals("apk"))
                type += "/*";
            intent.setDataAndType(Uri.fromFile(apkFile), type);
            owner.context.startActivity(intent);
        }
        else
        {
            // Cancel continues the chain without installing.
            owner.passVersionInfo();
        }
    }
}
