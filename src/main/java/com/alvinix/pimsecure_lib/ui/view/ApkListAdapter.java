/*
 * Binds each AppInfo in items to an apk_backup_item row and reuses recycled rows through the
 * ViewHolder stored as the row's tag. The adapter reads its owner's iconCache and selectedKeys, so
 * a row's tick follows the owning view's selection by position. Icons come from the archive file
 * on the first bind and from the cache after that.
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

import java.util.ArrayList;
import java.util.List;

public final class ApkListAdapter extends BaseAdapter {

	final ApkBackupView owner;

	public List<ListItem> items;

	/**
	 * Starts with its own empty list. refreshList later replaces it with the owner's items2.
	 */
	public ApkListAdapter(ApkBackupView owner) {
		super();
		this.owner = owner;
		this.items = new ArrayList<ListItem>();
	}

	/**
	 * Shares the given list rather than copying it, so changes the owner makes to items2 show
	 * after notifyDataSetChanged.
	 */
	public ApkListAdapter(ApkBackupView owner, List items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;

		// Only a new row is inflated and given a CheckClickListener. A recycled row keeps its
		// holder and listener, so every field below is rebound on each call.
		if (convertView == null) {
			holder = new ViewHolder(owner);
			view = owner.activity3.getLayoutInflater().inflate(
					R.layout.apk_backup_item, null);
			view.setTag(holder);

			holder.icon = (ImageView) view.findViewById(R.id.item_icon);
			holder.title = (TextView) view.findViewById(R.id.item_title);
			holder.subtitle = (TextView) view.findViewById(R.id.item_subtitle);
			holder.status = (TextView) view.findViewById(R.id.item_status);
			holder.checkBox = (CheckBoxView) view.findViewById(R.id.item_check);

			holder.checkBox.setOnClickListener(new CheckClickListener(this,
					holder));
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		ListItem obj = items.get(position);
		AppInfo applicationInfo = (AppInfo) obj;

		// Gives, for example, "v2.0" followed by four spaces and the formatted size.
		holder.subtitle.setText("v"
				+ applicationInfo.versionName
				+ "    "
				+ TrafficUtils.formatTraffic(applicationInfo.size, true));

		String appName = applicationInfo.label != null ? applicationInfo.label
				: applicationInfo.packageName;
		holder.title.setText(appName);

		// The cache key joins package and version, for example "org.demo.notes_2.0", so two
		// versions of one app keep separate icons.
		String key = applicationInfo.packageName + "_" + applicationInfo.versionName;
		Bitmap bitmap = owner.iconCache.getBitmap(key);
		if (bitmap == null) {
			// Falls back to getArchiveIcon when the archive icon cannot be loaded. The drawable is
			// turned into a bitmap. Only a found icon is cached, so a miss is retried on the
			// next bind.
			Drawable drawable = ApkResources.loadArchiveIcon(owner.activity3,
					applicationInfo.apkPath);
			if (drawable == null) {
				drawable = ApkResources.getArchiveIcon(owner.activity3,
						applicationInfo.apkPath);
			}
			if (drawable != null) {
				bitmap = ApkResources.toBitmap(drawable);
				owner.iconCache.addBitmap(key, bitmap);
			}
		}

		// If neither loader found a drawable, bitmap is null here and the row shows no icon.
		holder.icon.setImageBitmap(bitmap);

		// CheckClickListener reads this tag to know which position the recycled row currently
		// shows.
		holder.checkBox.setTag(Integer.valueOf(position));

		boolean selected = owner.selectedKeys
				.contains(String.valueOf(position));
		holder.checkBox.setChecked(selected);

		// Install status 0-3: not installed, newer, same, older. Any other value leaves the text
		// untouched.
		if (applicationInfo.status == 0) {
			holder.status.setText(R.string.apk_storage_none);
		} else if (applicationInfo.status == 1) {
			holder.status.setText(R.string.apk_storage_internal);
		} else if (applicationInfo.status == 2) {
			holder.status.setText(R.string.apk_storage_external);
		} else {
			if (applicationInfo.status == 3) {
				holder.status.setText(R.string.apk_storage_both);
			}
		}

		return view;
	}

}
