/*
 * Binds DetailItem conversation rows into the smsThreadRow layout of a pinned-header list, caching
 * each row's holder in the view tag. Each row shows title, time and date text and the item's icon,
 * or a shared default icon when the item has none. It also shows a counter that becomes a
 * highlighted badge when progress is positive.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.DetailItem;
import com.alvinix.pimsecure_lib.item.FourTextHolder;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.ArrayList;
import java.util.List;

public final class SmsThreadAdapter extends PinnedHeaderBaseAdapter
{
   private static final String LOG_TAG = "PrivateSmsThreadAdapter";
   
   protected Drawable defaultIcon;
   protected List<Integer> ids;

   public SmsThreadAdapter(Context context, List<GroupedListModel> items)
   {
      super(context, items);
      
      this.ids = new ArrayList<Integer>();
      
      // Loaded once and shared by every row whose item has no icon.
      this.defaultIcon = context.getResources().getDrawable(R.drawable.defaultContactIcon);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      FourTextHolder holder;
      
      if (convertView == null)
      {
         convertView = this.inflateRow(position, R.layout.smsThreadRow);
         
         holder = new FourTextHolder();
         holder.titleView = (TextView) convertView.findViewById(R.id.titleText);
         holder.extraView = (TextView) convertView.findViewById(R.id.subtitleText);
         holder.detailView = (TextView) convertView.findViewById(R.id.detailText);
         holder.summaryView = (TextView) convertView.findViewById(R.id.countText);
         holder.iconView = (ImageView) convertView.findViewById(R.id.iconImage);
         convertView.setTag(holder);
      }
      else
      {
         holder = (FourTextHolder) convertView.getTag();
      }
      
      // Items are read straight from the inherited list and cast to DetailItem, so every entry at
      // a shown position must be one.
      DetailItem item = (DetailItem) this.items.get(position);
      
      holder.titleView.setText(item.title);
      holder.extraView.setText(item.timeText);
      holder.detailView.setText(item.dateText);
      
      if (item.icon == null)
      {
         holder.iconView.setImageDrawable(this.defaultIcon);
      }
      else
      {
         holder.iconView.setImageDrawable(item.icon);
      }
      
      // Example: a progress of 3 shows " 3 " on the unread badge, while a progress of 0 with a
      // count of 12 shows "(12)" in the normal color with no background. Each branch sets the
      // color, background and text, so a recycled row does not keep the other branch's styling.
      if (item.progress > 0)
      {
         holder.summaryView.setTextColor(this.context.getResources().getColor(R.color.unreadCountColor));
         holder.summaryView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.unreadBadge));
         holder.summaryView.setText(" " + item.progress + " ");
      }
      else
      {
         holder.summaryView.setTextColor(this.context.getResources().getColor(R.color.countColor));
         holder.summaryView.setText("(" + item.count + ")");
         holder.summaryView.setBackgroundDrawable(null);
      }
      
      AppLog.AppLogger.debug(LOG_TAG, item.progress + "");
      
      return convertView;
   }

   @Override
   public boolean hasPadding()
   {
      return true;
   }
}
