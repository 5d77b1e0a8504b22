/*
 * Feeds the page's apps list to a ListView, one row per entry, with an icon, name, version, memory
 * size and a check box. Rows are recycled through an ItemViewHolder stored as the view tag. Each
 * row's check state comes from the page's selectedPaths, not from the item itself.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.sbackup.util.ApkResources;
import com.alvinix.pim.traffic.TrafficUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class ItemAdapter extends BaseAdapter
{
	final AppBackupPage owner;

  public ItemAdapter(AppBackupPage page)
  {
    this.owner = page;
  }

  @Override
  public final Object getItem(int position)
  {
    // Positions index straight into apps, and getItemId returns the position, so ids shift
    // whenever the list changes.
    return owner.apps.get(position);
  }

  @Override
  public final int getCount()
  {
	  return this.owner.apps.size();
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ItemViewHolder holder;
    // The holder and check-box listener are made only when a new row is inflated; recycled rows
    // keep both, so the listener reads the position from the tag rather than capturing it.
    if (convertView == null) {
    	holder = new ItemViewHolder(owner);
      convertView = owner.activity17.getLayoutInflater().inflate(R.layout.installed_app_item, null);
      convertView.setTag(holder);
      holder.icon = ((ImageView)convertView.findViewById(R.id.itemIcon));
      holder.titleText = ((TextView)convertView.findViewById(R.id.itemTitle));
      holder.versionView = ((TextView)convertView.findViewById(R.id.itemVersion));
      holder.checkBox = ((CheckBoxView)convertView.findViewById(R.id.itemCheckBox));
      holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, holder));
    }
    holder = (ItemViewHolder)convertView.getTag();
    // Each entry must be a RunningAppItem, or the cast fails.
    RunningAppItem appItem = (RunningAppItem)this.owner.apps.get(position);
    String versionText = "v" + appItem.versionName + "    " + TrafficUtils.formatTraffic(appItem.memoryBytes2, true);
    holder.versionView.setText(versionText);
    // Falls back to packageName2 when the app has no name, and to ApkResources.getArchiveIcon for
    // processName2 when it has no icon.
    String title = appItem.appName != null ? appItem.appName : appItem.packageName2;
    holder.titleText.setText(title);
    if (appItem.icon != null)
    	holder.icon.setImageDrawable(appItem.icon);
    else
    	holder.icon.setImageDrawable(ApkResources.getArchiveIcon(this.owner.activity17, appItem.processName2));
    holder.checkBox.setTag(position);
    boolean checked = this.owner.selectedPaths.contains(position+"");
    holder.checkBox.setChecked(checked);
    return convertView;
  }
}
