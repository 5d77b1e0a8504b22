/*
 * Shows activity.selectedFiles as a list of names, inflating a fresh row for each position with
 * the selected-item colours and middle ellipsis for long names. The adapter reads the activity's
 * list on every call, so callers change selectedFiles and then notify the adapter. A null list
 * shows zero rows.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pimsecure_lib.R;

final class FileEncodeFolderAdapter extends BaseAdapter {
	final SecurityFileEncodeActivity activity;
	private FileEncodeFolderAdapter(SecurityFileEncodeActivity activity) {
		this.activity = activity;
	}
	// Package-visible entry point used by the activity to create the adapter.
	FileEncodeFolderAdapter(SecurityFileEncodeActivity activity, byte marker) {
		this(activity);
	}
	@Override
	public final int getCount() {
		return activity.selectedFiles == null ? 0 : activity.selectedFiles.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.selectedFiles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a new row.
		View view = activity.getLayoutInflater().inflate(R.layout.selected_file_item, null);
		view.setBackgroundColor(activity.context.getResources().getColor(R.color.selected_item_background));
		TextView titleText = (TextView) view.findViewById(R.id.name_text);
		titleText.setTextColor(activity.context.getResources().getColor(R.color.selected_item_text));
		titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    	FileBean info = activity.selectedFiles.get(position);
    	titleText.setText(info.srcName);
		return view;
	}
}
