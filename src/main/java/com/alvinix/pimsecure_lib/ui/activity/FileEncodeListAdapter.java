/*
 * Shows activity.currentFiles as the browsable file-encode list, one row per FileBean with a
 * folder or file icon, name, path, formatted size and a check image. The check image carries the
 * activity's pathClickListener and its Integer row position as tag, which is how
 * FileEncodeCheckClickListener finds the bean. The row itself is tagged with the check image for
 * FileEncodeItemClickListener. Rows are rebuilt from the beans on every call, so the check state
 * always follows bean.checked.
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

final class FileEncodeListAdapter extends BaseAdapter {
	final SecurityFileEncodeActivity activity;
	private FileEncodeListAdapter(SecurityFileEncodeActivity activity) {
		this.activity = activity;
	}
	// Package-visible entry point used by the activity to create the adapter.
	FileEncodeListAdapter(SecurityFileEncodeActivity activity, byte marker) {
		this(activity);
	}
	@Override
	public final int getCount() {
    	return activity.currentFiles == null ? 0 : activity.currentFiles.size(); 
	}

	@Override
	public final Object getItem(int position) {
    	return activity.currentFiles.get(position);
	}

	@Override
	public final long getItemId(int position) {
    	return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is ignored.
		View view = activity.getLayoutInflater().inflate(R.layout.file_encode_item, null);
        ImageView fileTypeImg = (ImageView) view.findViewById(R.id.file_type_image);
        TextView folderNameText = (TextView) view.findViewById(R.id.name_text);
		TextView pathText = (TextView) view.findViewById(R.id.path_text);
		TextView fileSizeText = (TextView) view.findViewById(R.id.size_text);
		ImageView checkImg = (ImageView) view.findViewById(R.id.check_image);
		LinearLayout dvLayout = (LinearLayout) view.findViewById(R.id.divider_layout);
		
		// The divider is hidden only on the last row: with 3 items, position 2 hides it and
		// positions 0 and 1 show it.
		if(position >= activity.currentFiles.size() - 1) {
		    dvLayout.setVisibility(android.view.View.GONE);
		} else {
		    dvLayout.setVisibility(android.view.View.VISIBLE);
		}

		view.setTag(checkImg);
        FileBean item = activity.currentFiles.get(position);
        // fileType 1 marks a folder; any other value gets the file icon.
        if(item.fileType == 1){ 
            fileTypeImg.setImageResource(R.drawable.folder_icon);
        }else{
            fileTypeImg.setImageResource(R.drawable.file_icon);
        }
        fileSizeText.setVisibility(android.view.View.VISIBLE);
        checkImg.setVisibility(android.view.View.VISIBLE);
        checkImg.setOnClickListener(activity.pathClickListener);
        checkImg.setTag(Integer.valueOf(position));
        folderNameText.setText(item.srcName);
        pathText.setText(item.srcPath);
        fileSizeText.setText(TrafficUtils.formatTraffic(item.size, true));
        if( item.checked ) {
        	checkImg.setImageResource(R.drawable.check_on);
        } else {
        	checkImg.setImageResource(R.drawable.check_off);
        }
        return view;
	}
}
