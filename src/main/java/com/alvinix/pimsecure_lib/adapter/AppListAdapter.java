/*
 * Shows apps as a list with a scan header. The constructor inflates a header whose button starts a
 * scan of the whole list. getView draws each AppBean either as a section header with only a label,
 * or as an app row with icon, label and version. ScanClickListener shares the list reference and
 * reads apps at click time, so setApps also changes what a later scan receives.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter {
    ArrayList<AppBean> apps = null;
    Context context = null;
    private ListView listView;

    /**
     * Created once per adapter and attached to the header's button in the constructor.
     */
    View.OnClickListener headerClickListener = new ScanClickListener(this);

    public AppListAdapter(Context ctx, ArrayList<AppBean> apps, ListView lv) {
        this.context = ctx;
        this.apps = apps;
        this.listView = lv;
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.bn,
                null);
        // The header is added here, before this adapter can be passed to setAdapter, which older
        // Android versions require. ListView then offsets positions, so getView still gets indexes
        // into apps.
        lv.addHeaderView(header);
        ((ButtonView) header.findViewById(R.id.hd)).setOnClickListener(headerClickListener);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AppBean; callers that need the bean must index
        // apps.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppBean appBean = apps.get(position);
        AppViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.bo,
                    null);
            holder = new AppViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.go);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.iK);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.ce);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        // Both branches set visibility, text color and background, so a recycled row never keeps
        // the other kind's look.
        if (appBean.isHeader()) {
            holder.iconView.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.color.c);
            holder.nameView.setTextColor(context.getResources().getColor(
                    R.color.E));
            holder.nameView.setText(appBean.getLabel());
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(
                    R.color.e));
            convertView.setBackgroundResource(R.drawable.aW);
        }

        holder.nameView.setText(appBean.getLabel());
        // Version name in parentheses, e.g. "(2.1)"; on header rows this view is hidden.
        holder.sizeView.setText("(" + appBean.getVersionName() + ")");
        holder.iconView.setImageDrawable(appBean.getIcon());
        return convertView;
    }

    public void setApps(ArrayList<AppBean> apps) {
        // Only swaps the reference; getCount and getView read the new list the next time the list
        // asks for rows.
        this.apps = apps;
    }
}
