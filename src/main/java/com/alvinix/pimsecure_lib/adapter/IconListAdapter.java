/*
 * Shows a list of AppEntry items, one iconListRow per entry. Each row's view holder is cached in
 * the view tag, so a recycled row skips the findViewById lookups. Entries with a positive uid are
 * shown as text only. The other entries show their icon and trailing image according to their own
 * flags, and every row shows the package name underneath.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AppEntry;
import com.alvinix.pimsecure_lib.item.IconTextHolder;

import java.util.List;

public final class IconListAdapter extends BaseAdapter
{
   private Context context;
   private List<AppEntry> items;
   private LayoutInflater inflater;
   
   public IconListAdapter(Context context, List<AppEntry> items)
   {
      this.context = context;
      this.items = items;
      this.inflater = LayoutInflater.from(this.context);
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      IconTextHolder holder;
      AppEntry item = (AppEntry) this.getItem(position);
      
      if (convertView != null)
      {
         holder = (IconTextHolder) convertView.getTag();         
      }
      else
      {
         convertView = this.inflater.inflate(R.layout.iconListRow, null);
         
         holder = new IconTextHolder();
         holder.iconView = (ImageView) convertView.findViewById(R.id.itemIcon);
         holder.titleView = (TextView) convertView.findViewById(R.id.labelText);
         holder.arrowView = (ImageView) convertView.findViewById(R.id.trailingView);
         holder.summaryView = (TextView) convertView.findViewById(R.id.descriptionText);
         convertView.setTag(holder);
      }
      
      // Both branches set the icon and arrow visibility because a recycled row may still carry the
      // state of a different entry.
      if (item.uid > 0)
      {
         holder.iconView.setVisibility(View.GONE);
         holder.titleView.setText(String.format("%s", item.label));
         holder.arrowView.setVisibility(View.GONE);
      }
      else
      {
         holder.iconView.setVisibility(item.system ? View.VISIBLE : View.GONE);
         holder.iconView.setImageDrawable(item.icon);
         holder.titleView.setText(item.label);
         holder.arrowView.setVisibility(item.trusted ? View.VISIBLE : View.GONE);
         // The arrow's image comes from item.flags, which is passed straight through as a drawable
         // resource id.
         holder.arrowView.setImageResource(item.flags);
      }
      
      holder.summaryView.setText(item.packageName);

      return convertView;
   }

   @Override
   public int getCount()
   {
      return this.items.size();
   }

   @Override
   public Object getItem(int position)
   {
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position)
   {
      // Every row reports id 0, so ids cannot tell rows apart; callers must use the position
      // instead.
      return 0;
   }
}
