/*
 * Builds the image grid from activity.images, inflating a fresh cell for each position with a
 * thumbnail, the source name and a check image. The check image is visible only in selection mode
 * and reflects item.checked. The cell is tagged with the check image so
 * ImageDecodeItemClickListener can update it in place. Thumbnails are requested through
 * activity.showImage with the bean's name.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pimsecure_lib.R;

final class ImageDecodeListAdapter extends BaseAdapter {
	final SecurityImageDecodeActivity activity;
	private ImageDecodeListAdapter(SecurityImageDecodeActivity activity) {
		this.activity = activity;
	}
	// Package-visible entry point used by the activity to create the adapter.
	ImageDecodeListAdapter(SecurityImageDecodeActivity activity, byte marker) {
		this(activity);
	}
	@Override
	public final int getCount() {
		return activity.images == null ? 0 : activity.images.size();
	}
	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the FileBean.
		return position;
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new cell and requests its thumbnail
		// again.
		View view = activity.getLayoutInflater().inflate(R.layout.image_grid_item, null);
		
		ImageView imageView = (ImageView) view.findViewById(R.id.thumb_image);
		TextView fileNameText = (TextView) view.findViewById(R.id.image_name_text);
		ImageView checkImage = (ImageView) view.findViewById(R.id.check_image);
		view.setTag(checkImage);
		
        if (activity.selectionMode) {
          checkImage.setVisibility(View.VISIBLE);
        } else {
          checkImage.setVisibility(View.GONE);
        }
        FileBean item = activity.images.get(position);
        if (item.checked) {
          checkImage.setImageResource(R.drawable.check_on);
        } else {
          checkImage.setImageResource(R.drawable.check_off);
        }
        
        fileNameText.setText(item.srcName);
        activity.showImage(item.name, imageView);

		return view;
	}
}
