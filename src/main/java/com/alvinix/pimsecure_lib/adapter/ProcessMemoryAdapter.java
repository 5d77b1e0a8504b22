/*
 * Binds running-app rows on top of AppListAdapter2, replacing the subtitle with a usage text and
 * fixing its width. A null memoryMb shows the unavailable string. The app's own package shows a
 * value computed from cpuPercent, and any other package shows memoryMb as given, each through the
 * memoryUsageFormat string. The ActivityManager fetched in the constructor is used only in the
 * own-package branch.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.DetailHolder;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;
import com.alvinix.pimsecure_lib.uilib.view.PackageWatchView;

import java.text.DecimalFormat;
import java.util.List;

public final class ProcessMemoryAdapter extends AppListAdapter2
{
   private ActivityManager activityManager;
   private BaseListView dialogHost;

   private boolean enabled;
   private String[] packageNames;

   public ProcessMemoryAdapter(Context context, PackageWatchView dialog, List<GroupedListModel> items)
   {
      super(context, items, dialog);
      
      this.enabled = true;
      this.dialogHost = dialog;
      
      this.packageNames = new String[0];
      
      this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
   }

   @Override
   public boolean hasPadding()
   {
      return true;
   }
   
   @Override
   public void notifyDataSetChanged()
   {
      super.notifyDataSetChanged();
   }

   @Override
   public void bindViewHolder(DetailHolder holder, RunningAppItem item)
   {
      super.bindViewHolder(holder, item);

      String memory = item.memoryMb;

      // A null memoryMb shows the unavailable text instead of a formatted value.
      if (memory == null)
      {
         holder.subtitleView.setText(R.string.memoryUnavailable);
      }
      else
      {
         if (item.packageName2.equals(this.context.getPackageName()))
         {
            // The memory info of the own process is only written to the debug log and does not
            // change the displayed text.
            Debug.MemoryInfo memInfo = this.activityManager.getProcessMemoryInfo(new int[]{item.pid})[0];
            
            // Example: a cpuPercent of 3072 gives 3072 / 2048 = 1.5, formatted as "1.50"; the ###
            // pattern requires no integer digit, so 1024 gives ".50".
            String cpu = new DecimalFormat("###.00").format(item.cpuPercent / 2048f);
            
            holder.subtitleView.setText(String.format(this.context.getString(R.string.memoryUsageFormat), cpu));
            
            AppLog.AppLogger.debug("Process", "dPss: " + memInfo.dalvikPss + " nPss: " + memInfo.nativePss + " oPss: " + memInfo.otherPss);
         }
         else
         {
            holder.subtitleView.setText(String.format(this.context.getString(R.string.memoryUsageFormat), memory));
         }
      }
      
      // These three settings run after super.bindViewHolder, so they override whatever the
      // superclass set on the same views.
      holder.detailView.setVisibility(View.GONE);
      // Converts 120 dp to pixels, rounding by adding 0.5 before the cast: at density 1.5 this is
      // 180 + 0.5, which truncates to 180.
      holder.subtitleView.setWidth((int) (120 * this.context.getResources().getDisplayMetrics().density + 0.5f));
      holder.secondCheck.setChecked(item.selected);
   }
}
