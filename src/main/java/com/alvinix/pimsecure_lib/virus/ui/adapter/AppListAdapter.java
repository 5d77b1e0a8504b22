/*
 * Feeds a ListView with one row per CoAppInfo, showing an icon, a label and a status badge. Each
 * row's child views are cached in an AppViewHolder kept as the view tag and reused when Android
 * passes back a recycled view.
 */
package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.util.List;

public final class AppListAdapter extends BaseAdapter {

    private Context context;
    private List<CoAppInfo> apps;

    public AppListAdapter(Context context, List<CoAppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps == null ? null : apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppViewHolder holder = null;
        CoAppInfo appInfo;
        try {

            if (view == null) {
                // Inflated without a parent, so the root's layout_ attributes are dropped.
                view = LayoutInflater.from(context).inflate(R.layout.virus_app_item, null);
                holder = new AppViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.appIcon);
                holder.label = (TextView) view.findViewById(R.id.appLabel);
                holder.badge = (ImageView) view.findViewById(R.id.appBadge);
                view.setTag(holder);
            } else {
                holder = (AppViewHolder) view.getTag();
            }

            appInfo = apps.get(position);
            // Resolved rows hide the icon and show getUniqueKey() instead of the name.
            if (appInfo.isResolved()) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                Drawable icon = PimUtils.getAppIcon(context, appInfo.getAppName());
                // No icon found for the package name; fall back to the default drawable.
                if (icon == null) {
                    icon = context.getResources().getDrawable(R.drawable.defaultAppIcon);
                }
                holder.icon.setImageDrawable(icon);
            }

            if (appInfo.isResolved()) {
                holder.label.setText(appInfo.getUniqueKey());
            } else {
                holder.label.setText(appInfo.getPackageName());
            }

            // Example: a non-system app with isTrusted set and isDangerous clear gets statusSafe,
            // while a system app without isTrusted gets statusWarning.
            if (appInfo.isSystem() && appInfo.isTrusted()) {
                holder.badge.setImageResource(R.drawable.statusTrusted);
            } else if (appInfo.isSystem() || appInfo.isDangerous()) {
                holder.badge.setImageResource(R.drawable.statusWarning);
            } else {
                holder.badge.setImageResource(R.drawable.statusSafe);
            }
        } catch (Exception e) {
            // Errors are printed only; the row is returned as far as it was bound, or null if
            // inflation failed.
            e.printStackTrace();
        }
        return view;
    }
}
