/*
 * Feeds AppLockActivity's apps list into a ListView, drawing each RunningAppItem as an icon, a
 * name and a lock-on or lock-off image. It keeps no copy of the data: counts and rows are read
 * live from activity.apps, so whoever changes that list must call notifyDataSetChanged afterwards.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.RunningAppItem;

final class AppListAdapter extends BaseAdapter {
	private AppListAdapter(final AppLockActivity activity) {
		super();
		this.activity = activity;
	}

	AppListAdapter(final AppLockActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		// A null list yields zero rows, so the list can be shown before the first load fills it.
		return this.activity.apps == null ? 0 : this.activity.apps.size();
	}

	@Override
	public final Object getItem(final int pos) {
		return this.activity.apps.get(pos);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		AppListViewHolder viewHolder;
		// A row is inflated only when the ListView offers no recycled view; the holder stored in
		// the view's tag spares findViewById calls on reuse.
		if (convertView == null) {
			convertView = this.activity.getLayoutInflater().inflate(
					R.layout.app_lock_item, null);
			viewHolder = new AppListViewHolder(this, (byte) 0);
			viewHolder.iconView = ((ImageView) convertView
					.findViewById(R.id.app_icon));
			viewHolder.nameView = ((TextView) convertView
					.findViewById(R.id.app_name));
			viewHolder.checkView = ((ImageView) convertView
					.findViewById(R.id.lock_state));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppListViewHolder) convertView.getTag();
		}

		RunningAppItem item = (RunningAppItem) this.activity.apps.get(position);
		viewHolder.iconView.setImageDrawable(item.icon);
		viewHolder.nameView.setText(item.appName);
		// Both branches set the image because a recycled row may still show the previous item's
		// lock state.
		if (item.locked) {
			viewHolder.checkView.setImageResource(R.drawable.ic_lock_on);
		} else {
			viewHolder.checkView.setImageResource(R.drawable.ic_lock_off);
		}

		return convertView;
	}

	final AppLockActivity activity;
}
