/*
 * Binds AppListView's filteredItems to list rows, one row per AppInfo. Each row shows the version
 * and formatted size, a label that falls back to the package name, a cached icon, a checkbox and
 * an install status. Rows are recycled through AppViewHolder. Each checkbox carries its row
 * position as a tag, so the owner's shared click listener can tell which row was tapped. Selection
 * is read from owner.selectedNames, which holds positions as strings.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.sbackup.util.ApkResources;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class AppListAdapter extends BaseAdapter
{

    public AppListAdapter(AppListView applistview)
    {
        owner = applistview;
    }

    @Override
    public final int getCount()
    {
        return owner.filteredItems.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // Returns the boxed position rather than the AppInfo at that position.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        AppViewHolder appviewholder;
        // Only a new row is inflated and wired to the click listener. A recycled row keeps its
        // holder, and its listener, through the view tag.
        if(view == null)
        {
            appviewholder = new AppViewHolder(owner, (byte)0);
            view = owner.activity2.getLayoutInflater().inflate(R.layout.apkListItem, null);
            view.setTag(appviewholder);
            appviewholder.iconView = (ImageView)view.findViewById(R.id.apkIcon);
            appviewholder.nameView = (TextView)view.findViewById(R.id.apkName);
            appviewholder.versionView = (TextView)view.findViewById(R.id.apkVersion);
            appviewholder.statusView = (TextView)view.findViewById(R.id.apkStatus);
            appviewholder.checkBox = (CheckBoxView)view.findViewById(R.id.apkCheckBox);
            appviewholder.checkBox.setOnClickListener(owner.clickListener);
        } else
        {
            appviewholder = (AppViewHolder)view.getTag();
        }
        // The tag is reset on every bind, so a recycled checkbox reports its new position.
        appviewholder.checkBox.setTag(Integer.valueOf(i));
        AppInfo appinfo = (AppInfo)owner.filteredItems.get(i);
        TextView textview = appviewholder.versionView;
        // Example: versionName 1.2 gives "v1.2" followed by four spaces, then the size text from
        // formatTraffic.
        String s1 = (new StringBuilder("v")).append(appinfo.versionName).append("    ").toString();
        String traffic = TrafficUtils.formatTraffic(appinfo.size, true);
        textview.setText((new StringBuilder(String.valueOf(s1))).append(traffic).toString());
        if(appinfo.label != null)
            s1 = appinfo.label;
        else
            s1 = appinfo.packageName;
        appviewholder.nameView.setText(s1);
        // The cache key joins package and version, for example "pkg_1.2", so a new version of an
        // app gets its own icon entry.
        String key = (new StringBuilder(String.valueOf(appinfo.packageName))).append("_").append(appinfo.versionName).toString();
        Bitmap bitmap = owner.buffer.getBitmap(key);
        if(bitmap == null)
        {
            // Tries a second loader when the first returns null. If both fail, the row gets a null
            // bitmap and nothing is cached, so the next bind tries again.
            Drawable drawable = ApkResources.loadArchiveIcon(owner.activity2, appinfo.apkPath);
            if(drawable == null)
                drawable = ApkResources.getArchiveIcon(owner.activity2, appinfo.apkPath);
            if(drawable != null)
            {
                // Any drawable is turned into a bitmap (adaptive icons are not BitmapDrawables).
                bitmap = ApkResources.toBitmap(drawable);
                owner.buffer.addBitmap(key, bitmap);
            }
        }
        appviewholder.iconView.setImageBitmap(bitmap);
        appviewholder.checkBox.setTag(Integer.valueOf(i));
        // The position is looked up as a string, so a checked state is tied to a position in the
        // current filtered list.
        boolean flag = owner.selectedNames.contains((new StringBuilder(String.valueOf(i))).toString());
        appviewholder.checkBox.setChecked(flag);
        // Status codes 0 to 3 map to not installed, installed, older and newer. Any other value
        // leaves a recycled row's previous text in place.
        if(appinfo.status == 0)
            appviewholder.statusView.setText(R.string.apkStatusNotInstalled);
        else
        if(appinfo.status == 1)
            appviewholder.statusView.setText(R.string.apkStatusInstalled);
        else
        if(appinfo.status == 2)
            appviewholder.statusView.setText(R.string.apkStatusOlder);
        else
        if(appinfo.status == 3)
            appviewholder.statusView.setText(R.string.apkStatusNewer);
        return view;
    }

    final AppListView owner;
}
