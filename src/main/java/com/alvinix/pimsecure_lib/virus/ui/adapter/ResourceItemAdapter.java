package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.virus.model.ScanStatistics;

import java.util.List;

/**
 * Lists ScanStatistics rows. The int fields are passed straight to setImageResource and setText as
 * resource ids.
 */
public final class ResourceItemAdapter extends BaseAdapter {

    private Context context;
    private List<ScanStatistics> items;

    public ResourceItemAdapter(Context context, List<ScanStatistics> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null guard. getCount returns 0 for a null list, so this is not called then.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row type, not the position.
        return items.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ResourceItemHolder holder = null;
        try {
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.resourceItem, null);
                holder = new ResourceItemHolder();
                holder.icon = ((ImageView) v.findViewById(R.id.resourceIcon));
                holder.title = ((TextView) v.findViewById(R.id.resourceTitle));
                holder.summary = ((TextView) v.findViewById(R.id.resourceSummary));
                v.setTag(holder);
            } else {
                holder = (ResourceItemHolder) v.getTag();
            }
            ScanStatistics item = items.get(position);
            // iconId must be a drawable id and captionId a string id. A bad id throws
            // NotFoundException, which is caught below.
            holder.icon.setImageResource(item.iconId);
            holder.title.setText(item.captionId);
            // An extraCaptionId of -1 selects currentPath as the summary text; any other value is used
            // as a string resource id.
            if (item.extraCaptionId == -1) {
                holder.summary.setText(item.currentPath);
            } else {
                holder.summary.setText(item.extraCaptionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
