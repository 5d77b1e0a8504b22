/*
 * Shows blocked-message rules in a pinned-header list and hosts the static helpers that row
 * actions and dialogs call back into. getView binds each RuleItem to a ruleListRow and wires three
 * action layouts and the checkbox to listeners that carry the item's id. The add and rename
 * helpers open a confirmation dialog whose OK listener runs the list lookups in
 * AddThreadClickListener or RenameThreadClickListener. The owner must set the public handler
 * before deleteRule runs, because that helper posts message code 100 to it without a null check.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ImageCheckHolder;
import com.alvinix.pimsecure_lib.item.RuleItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

import java.util.List;

public final class RuleListAdapter extends PinnedHeaderBaseAdapter
{
   /**
    * Receives code 100 after a row is deleted; no constructor here sets it.
    */
   public Handler handler;

   // Restores the blocked SMS to the inbox, removes it from the block log and refreshes.
   static void deleteRule(RuleListAdapter adapter, int id)
   {
      // The message is copied to the inbox before its row is deleted. The DAO is closed before
      // the refresh message is posted.
      FilterDao filterDao = new FilterDao(adapter.context);
      filterDao.open();
      filterDao.copySmsToInbox(id);
      filterDao.deleteSmsBlock(id);
      filterDao.close();

      Message msg = new Message();
      msg.what = 100;
      adapter.handler.sendMessage(msg);
   }

   /**
    * Opens the add confirmation: OK runs AddThreadClickListener for this address and body, and
    * cancel only closes the dialog.
    */
   static void showAddThreadDialog(RuleListAdapter adapter, String address, String body)
   {
      BaseDialog dialog = new BaseDialog(adapter.context);
      dialog.setTitle(R.string.addDialogTitle);
      dialog.setMessage(adapter.context.getString(R.string.addDialogMessage));
      dialog.setPositiveButton(R.string.okButton, new AddThreadClickListener(adapter, address, body, dialog), 31);
      dialog.setNeutralButton(R.string.cancelButton, new DismissRuleClickListener(adapter, dialog));
      dialog.show();
   }

   /**
    * Opens the rename confirmation: OK runs RenameThreadClickListener for this address and body,
    * and DismissClickListener2 is attached to cancel.
    */
   static void showRenameThreadDialog(RuleListAdapter adapter, String address, String body)
   {
      BaseDialog dialog = new BaseDialog(adapter.context);
      dialog.setTitle(R.string.renameDialogTitle);
      dialog.setMessage(adapter.context.getString(R.string.renameDialogMessage));
      dialog.setPositiveButton(R.string.okButton, new RenameThreadClickListener(adapter, address, body, dialog), 31);
      dialog.setNeutralButton(R.string.cancelButton, new DismissClickListener2(adapter, dialog));
      dialog.show();
   }

   public RuleListAdapter(Context context, List<GroupedListModel> items)
   {
      super(context, items);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      ImageCheckHolder holder;
      RuleItem item = (RuleItem) this.getItem(position);

      if (convertView != null)
      {
         holder = (ImageCheckHolder) convertView.getTag();
      }
      else
      {
         convertView = this.inflateRow(position, R.layout.ruleListRow);

         holder = new ImageCheckHolder();
         holder.iconView = (ImageView) convertView.findViewById(R.id.iconImage);
         holder.titleView = (TextView) convertView.findViewById(R.id.titleText);
         holder.summaryView = (TextView) convertView.findViewById(R.id.subtitleText);
         holder.detailView = (TextView) convertView.findViewById(R.id.detailText);
         holder.extraView = (TextView) convertView.findViewById(R.id.trailingView);
         holder.checkBox = (CheckBox) convertView.findViewById(R.id.selectCheck);
         holder.divider = convertView.findViewById(R.id.expandedDivider);

         // The expanded flag is reset only when a row is freshly inflated; a recycled row keeps
         // the item's current value, which the final branch turns into single-line or multi-line
         // detail.
         item.expanded = false;

         convertView.setTag(holder);
      }

      // The action layouts are looked up on every bind rather than kept in the holder, so each
      // bind reattaches listeners carrying the current item's id.
      LinearLayout cloneLayout2 = (LinearLayout) convertView.findViewById(R.id.hiddenActionLayout);
      LinearLayout cloneLayout3 = (LinearLayout) convertView.findViewById(R.id.clearActionLayout);
      LinearLayout ignoreLayout = (LinearLayout) convertView.findViewById(R.id.ignoreActionLayout);

      // This action is hidden on every bind even though it is still configured and given a
      // listener below.
      cloneLayout2.setVisibility(View.GONE);

      cloneLayout2.setClickable(true);
      ImageView iconView2 = (ImageView) cloneLayout2.findViewById(R.id.itemIcon);
      TextView titleView2 = (TextView) cloneLayout2.findViewById(R.id.actionLabel);
      iconView2.setImageResource(R.drawable.hiddenActionIcon);
      titleView2.setText(R.string.hiddenActionLabel);
      cloneLayout2.setOnClickListener(new NoOpClickListener(this, item.id));
      
      cloneLayout3.setClickable(true);
      ImageView iconView3 = (ImageView) cloneLayout3.findViewById(R.id.itemIcon);
      TextView titleView3 = (TextView) cloneLayout3.findViewById(R.id.actionLabel);
      iconView3.setImageResource(R.drawable.clearActionIcon);
      titleView3.setText(R.string.clearActionLabel);
      cloneLayout3.setOnClickListener(new ClearCacheClickListener(this, item.id));

       ignoreLayout.setClickable(true);
       ImageView iconView4 = (ImageView) ignoreLayout.findViewById(R.id.itemIcon);
       TextView titleView4 = (TextView) ignoreLayout.findViewById(R.id.actionLabel);
       iconView4.setImageResource(R.drawable.ignoreActionIcon);
       titleView4.setText(R.string.ignoreActionLabel);
       ignoreLayout.setOnClickListener(new ShowListClickListener(this, item.id, item.sender, item.label));

      // An isRead of 0 picks the default icon, and any other value picks the other icon.
      holder.iconView.setImageResource(item.isRead == 0 ? R.drawable.ruleTypeDefaultIcon : R.drawable.ruleTypeOtherIcon);
      // A null or empty label falls back to defaultTitle(); for example, a label of "" shows the
      // default title.
      String title = (item.label == null || item.label.length() <= 0) ? item.defaultTitle() : item.label;
      holder.titleView.setText(title);
      holder.summaryView.setText(item.summary());
      holder.detailView.setText(item.detail());
      holder.extraView.setText(RuleItem.extraText());
      // Visibility and checked state are both set on each bind, so a recycled row does not show
      // the previous item's checkbox.
      holder.checkBox.setVisibility(item.checkable ? View.VISIBLE : View.GONE);
      holder.checkBox.setChecked(item.checked);
      holder.checkBox.setOnClickListener(new CheckBoxClickListener2(this, item));

      // Expanded rows show the divider and the full detail text, and collapsed rows show one line
      // ending in an ellipsis; both branches set all three properties because the view may come
      // from a row in the other state.
      if (item.expanded)
      {
         holder.divider.setVisibility(View.VISIBLE);
         holder.detailView.setSingleLine(false);
         holder.detailView.setEllipsize(null);
      }
      else
      {
         holder.divider.setVisibility(View.GONE);
         holder.detailView.setSingleLine(true);
         holder.detailView.setEllipsize(TextUtils.TruncateAt.END);
      }

      return convertView;
   }

   @Override
   public boolean hasPadding()
   {
      return true;
   }
}
