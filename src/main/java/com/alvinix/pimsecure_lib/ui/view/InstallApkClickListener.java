/*
 * Opens the system package installer for each selected APK when external storage is mounted, and
 * otherwise shows the missing-card alert. For each AppInfo in selectedItems it builds a VIEW
 * intent carrying a file URI and the APK MIME type. The startActivity call sits in the for loop's
 * update clause, so it runs after each body.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.Iterator;

final class InstallApkClickListener
    implements android.view.View.OnClickListener
{

    InstallApkClickListener(AppListView applistview)
    {
        owner = applistview;
    }

    @Override
    public final void onClick(View view)
    {
        if(!StorageInfo.isExternalStorageMounted())
        {
            owner.showMessage(R.string.sdCardMissingTitle, R.string.sdCardMissingMessage);
        } else
        {
            AppInfo appinfo;
            Intent intent;
            for(Iterator iterator = owner.selectedItems.iterator(); iterator.hasNext(); owner.activity2.startActivity(intent))
            {
                appinfo = (AppInfo)(ListItem)iterator.next();
                intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse((new StringBuilder("file://")).append(appinfo.apkPath).toString()), "application/vnd.android.package-archive");
            }

        }
    }

    final AppListView owner;
}
