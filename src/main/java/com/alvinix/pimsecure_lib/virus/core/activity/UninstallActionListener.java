/*
 * OK action of the uninstall dialog. It walks AppLists.safeApps and handles each trusted entry in
 * one of two ways: it launches the system uninstall screen for the package, or it deletes the file
 * named by the entry's unique key. It then calls the activity's onResume and dismisses the dialog.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

import java.io.File;

final class UninstallActionListener implements View.OnClickListener {

    final UninstallConfirmClickListener owner;
    private final BaseDialog dialog;

    UninstallActionListener(UninstallConfirmClickListener listener, BaseDialog dialogInstance) {
       this.owner = listener;
       this.dialog = dialogInstance;
    }

    public final void onClick(View view) {
        for(int i=0; i<AppLists.safeApps.size(); ++i) {
            CoAppInfo info = AppLists.safeApps.get(i);

            // Each unresolved trusted entry starts its own ACTION_DELETE activity, with a package
            // URI built from getAppName().
            if(!info.isResolved() && info.isTrusted()) {
                Intent intent = new Intent("android.intent.action.DELETE");
                intent.setData(Uri.fromParts("package", info.getAppName(), (String)null));
                this.owner.activity.startActivity(intent);
            } else if(info.isResolved() && info.isTrusted()) {
                File intent = new File(info.getUniqueKey());
                if(intent.exists()) {
                    // When delete() returns false, no message is sent and no toast is shown.
                    if(intent.delete()) {
                        // Message 6 passes the CoAppInfo to the handler, and only when the file
                        // existed and was deleted. A missing file shows a toast instead.
                        Message message = Message.obtain();
                        message.what = 6;
                        message.obj = info;
                        this.owner.activity.messageHandler.sendMessage(message);
                    }
                } else {
                    Toast.makeText(this.owner.activity, R.string.fileNotFoundMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // onResume is called directly after the loop, while any uninstall screens started above
        // may still be open.
        this.owner.activity.onResume();
        this.dialog.dismiss();
   }
}
