/*
 * List adapter that draws the decode activity's fileItems, one row per FileBean, with a folder or
 * file icon, source name, name, formatted size and a checkbox image. The count reads fileItems
 * live, so callers change the list and then call notifyDataSetChanged. Each row stores its
 * checkbox ImageView as the view tag, which the item-click listener reads back to flip the image.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;

final class SecurityFileDecodeAdapter extends BaseAdapter {
	final SecurityFileDecodeActivity activity;
    private SecurityFileDecodeAdapter(SecurityFileDecodeActivity act) {
        this.activity = act;
    }

    /**
     * The byte parameter is ignored; this constructor only gives package-visible access to the
     * private one.
     */
    SecurityFileDecodeAdapter(SecurityFileDecodeActivity act, byte unused) {
        this(act);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so getView is not asked for any row.
        return this.activity.fileItems == null ? 0 : this.activity.fileItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the tag set below
        // always belongs to a fresh view.
        convertView = this.activity.getLayoutInflater().inflate(R.layout.file_decode_item, null);
        ImageView fileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
        TextView agentName = (TextView) convertView.findViewById(R.id.file_src_name);
        TextView fileName = (TextView) convertView.findViewById(R.id.file_name);
        TextView fileSize = (TextView) convertView.findViewById(R.id.file_size);
        ImageView checkBox = (ImageView) convertView.findViewById(R.id.file_check);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.file_divider);
        // The divider hides on the last row. With three items, position 2 >= 2 hides it, while
        // positions 0 and 1 show it.
        if (position >= this.activity.fileItems.size() - 1) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        convertView.setTag(checkBox);
        FileBean item = this.activity.fileItems.get(position);
        if (item.fileType == 1) {
            fileIcon.setImageResource(R.drawable.icon_folder);
        } else {
            fileIcon.setImageResource(R.drawable.icon_file);
        }
        agentName.setText(item.srcName);
        fileName.setText(item.name);
        fileSize.setText(TrafficUtils.formatTraffic(item.size, true));
        if (item.checked) {
            checkBox.setImageResource(R.drawable.checkbox_checked);
        } else {
            checkBox.setImageResource(R.drawable.checkbox_unchecked);
        }
        return convertView;
    }
}
