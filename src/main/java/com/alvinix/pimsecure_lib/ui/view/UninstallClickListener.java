/*
 * Sends a system uninstall request for each selected app except this app, using a DELETE intent
 * with a package URI. It then reloads the page, which clears the selection. The reload starts
 * right away, not after the prompts are answered. Example: selecting this app and two others opens
 * two uninstall prompts.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;

import java.util.Iterator;

final class UninstallClickListener
    implements android.view.View.OnClickListener
{

    UninstallClickListener(AppBackupPage appbackuppage)
    {
        owner = appbackuppage;
    }

    @Override
    public final void onClick(View view)
    {
        for(Iterator iterator = owner.selectedApps.iterator(); iterator.hasNext();)
        {
            RunningAppItem runningappitem = (RunningAppItem)(ListItem)iterator.next();
            if(!owner.packageName.equals(runningappitem.packageName2))
            {
                Uri uri = Uri.fromParts("package", runningappitem.packageName2, null);
                Intent intent = new Intent("android.intent.action.DELETE", uri);
                owner.activity17.startActivity(intent);
            }
        }

        owner.reload();
    }

    final AppBackupPage owner;
}
