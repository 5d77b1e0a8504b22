/*
 * Lists blocked numbers stored by FilterDao and lets the user add, edit, delete, call or text
 * them. fetchData loads the blacklist rows into items as CodedItem objects. onMessageRefresh3 puts
 * them into the pinned adapter as one group, counts the rows again and sets the FilterActivity
 * title. The static access$ methods are the entry points the row, menu and dialog listeners call.
 * needsReload marks that data may have changed while a dialog was open, and onResume2 reloads once
 * and clears it. Each database use opens and closes its own FilterDao.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinix.ActivityCallback;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.CheckableItemAdapter;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.ArrayList;
import java.util.List;

public final class BlackListView extends BaseListView implements ActivityCallback {
   /**
    * onMessageRefresh3 casts this to FilterActivity, so the view must be hosted by that activity.
    */
   BaseUIActivity hostActivity;
   /**
    * Set by access$1000 and access$1500. Read and cleared only in onResume2.
    */
   boolean needsReload;

   static void access$1000(BlackListView blackList) {
      blackList.needsReload = true;
   }

   public BlackListView(BaseUIActivity activity) {
      super(activity);
      this.hostActivity = activity;
   }

   @Override
   public final void onStart() {
      super.onStart();
      this.setEmptyText(R.string.blacklist_empty);
   }

   @Override
   public final void onRefresh() {
      super.onRefresh();
      // A row tap opens the edit dialog, and a long press opens the edit/delete/call/SMS menu.
      this.listView.setOnItemClickListener(new BlackListItemClickListener(this));
      this.listView.setOnItemLongClickListener(new BlackListItemLongClickListener(this));
   }

   /**
    * Builds and shows the edit dialog for the row with this id. The id must match a stored entry,
    * because the fields of the loaded entry are read without any check.
    */
   static void access$1100(BlackListView blackList, int id) {
      FilterDao dao = new FilterDao(blackList.hostActivity);
      dao.open();
      CodedItem entry = dao.findBlackById((long)id);
      dao.close();
      View dialogView = blackList.inflater.inflate(R.layout.blacklist_edit_dialog, null, false);
      EditText numberInput = (EditText)dialogView.findViewById(R.id.number_input);
      EditText nameInput = (EditText)dialogView.findViewById(R.id.name_input);
      CheckBoxView callCheck = (CheckBoxView)dialogView.findViewById(R.id.block_call_check);
      CheckBoxView smsCheck = (CheckBoxView)dialogView.findViewById(R.id.block_sms_check);
      TextView smsLabel = (TextView)dialogView.findViewById(R.id.block_sms_label);
      // SMS filtering is not offered from API level 19 on
      if(ComodoPimApplication.sdkVersion >= 19) {
         smsCheck.setVisibility(View.GONE);
         smsLabel.setVisibility(View.GONE);
      }

      numberInput.setText(entry.value);
      // Places the cursor at the end of the prefilled number.
      numberInput.setSelection(numberInput.getText().length());
      nameInput.setText(entry.name);
      // A count or level of 1 ticks the call or SMS box through onClick. Any other value leaves
      // the box as the layout sets it.
      if(entry.count == 1) {
         callCheck.onClick(callCheck);
      }

      if(entry.level == 1) {
         smsCheck.onClick(callCheck);
      }

      BaseDialog dialog = new BaseDialog(blackList.hostActivity);
      dialog.setTitle(R.string.edit_blacklist_entry);
      dialog.setContentView(dialogView);
      // SaveContactListener gets the two inputs, both boxes, the dialog and the id, so the save
      // can target this same row.
      dialog.setPositiveButton(R.string.ok, new SaveContactListener(blackList, numberInput, nameInput, callCheck, smsCheck, dialog, id), 31);
      dialog.setNeutralButton(R.string.cancel, new CloseDialogListener(blackList, dialog));
      dialog.show();
   }

   /**
    * Deletes the row, then reloads items and refreshes the adapter and count title at once,
    * instead of waiting for onResume2 as the add flow does.
    */
   static void access$1200(BlackListView blackList, int id) {
      FilterDao dao = new FilterDao(blackList.hostActivity);
      dao.open();
      dao.deleteBlack(id);
      dao.close();
      blackList.fetchData();
      blackList.onMessageRefresh3();
   }

   static void access$1300(BlackListView blackList, String number) {
      // ACTION_CALL with a tel: URI places the call directly rather than opening the dialer, which
      // needs the CALL_PHONE permission.
      Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
      blackList.hostActivity.startActivity(intent);
   }

   static void access$1400(BlackListView blackList, String number) {
      // SENDTO with an smsto: URI opens a messaging app addressed to this number.
      Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + number));
      blackList.hostActivity.startActivity(intent);
   }

   /**
    * Shows the manual-add dialog with both blocks ticked. On API 19 and above the SMS box is
    * unticked and hidden, so new entries do not carry the SMS block there.
    */
   static void access$1500(BlackListView blackList) {
      // Set before the dialog is shown, so the next onResume2 reloads even if the user cancels.
      blackList.needsReload = true;
      View dialogView = blackList.inflater.inflate(R.layout.blacklist_edit_dialog, null, false);
      ((CheckBoxView)dialogView.findViewById(R.id.block_call_check)).setChecked(true);
      CheckBoxView smsCheck = (CheckBoxView)dialogView.findViewById(R.id.block_sms_check);
      TextView smsLabel = (TextView)dialogView.findViewById(R.id.block_sms_label);
      smsCheck.setChecked(true);
      // SMS filtering is not offered from API level 19 on
      if(ComodoPimApplication.sdkVersion >= 19) {
         smsCheck.setChecked(false);
         smsCheck.setVisibility(View.GONE);
         smsLabel.setVisibility(View.GONE);
      }

      BaseDialog dialog = new BaseDialog(blackList.hostActivity);
      dialog.setTitle(R.string.add_manually);
      dialog.setContentView(dialogView);
      dialog.setPositiveButton(R.string.add, new SaveFromViewListener(blackList, dialogView, dialog), 31);
      dialog.setNeutralButton(R.string.cancel, new CloseAddMenuListener(blackList, dialog));
      dialog.show();
   }

   @Override
   public final void onMessageRefresh3() {
      super.onMessageRefresh3();
      PinnedHeaderBaseAdapter adapter = this.getPinnedAdapter();
      // The adapter gets the current items as rebuilt by buildGroups, so call fetchData first if
      // the database changed.
      adapter.setItems(this.buildGroups());
      adapter.notifyDataSetChanged();
      FilterDao dao = new FilterDao(this.hostActivity);
      dao.open();
      int count = dao.countBlack();
      dao.close();
      // The blacklist_count_format string gets the row count as its only argument, for example 3
      // for three stored entries.
      String title = String.format(this.hostActivity.getString(R.string.blacklist_count_format), new Object[]{Integer.valueOf(count)});
      ((FilterActivity)this.hostActivity).setCountTitle(title);
      this.disableRefresh();
   }

   /**
    * Wraps the whole items list as a single group with marker 1. There is no sorting or splitting.
    */
   private List<GroupedListModel> buildGroups() {
      List<GroupedListModel> groups = new ArrayList<>();
      groups.add(new GroupedListModel(this.items, 1));
      return groups;
   }

   @Override
   protected final void fetchData() {
      // Cleared first, so an empty cursor leaves the list empty rather than stale.
      this.items.clear();
      FilterDao dao = new FilterDao(this.hostActivity);
      dao.open();
      Cursor cursor = dao.queryBlack();
      if(cursor.moveToFirst()) {
         while(!cursor.isAfterLast()) {
            // Columns are read by name: _id, number, name, call, sms. They are passed to the
            // CodedItem constructor as id, name, number, call, sms.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String number = cursor.getString(cursor.getColumnIndex("number"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int call = cursor.getInt(cursor.getColumnIndex("call"));
            int sms = cursor.getInt(cursor.getColumnIndex("sms"));
            ListItem entry = new CodedItem(id, name, number, call, sms);
            this.items.add(entry);
            cursor.moveToNext();
         }
      }

      // The cursor and the DAO are both closed after every row has been read.
      cursor.close();
      dao.close();
   }

   @Override
   public final int getViewMode() {
      return 1;
   }

   @Override
   public final void onItemClick(View view, int position) {
   }

   @Override
   public final BaseAdapter createAdapter() {
      List<GroupedListModel> groups = this.buildGroups();
      CheckableItemAdapter adapter = new CheckableItemAdapter(this.activity, groups);
      // Also registers the adapter with the base view before returning it.
      this.setAdapter(adapter);
      return adapter;
   }

   @Override
   public final void onViewClicked(View view) {
      // Any click routed to the view opens the add-source menu through onRetry.
      this.onRetry();
   }

   @Override
   public final void onCreateContextMenu(ContextMenu menu) {
   }

   @Override
   public final boolean onPrepareMenu(Menu menu) {
      return false;
   }

   @Override
   public final boolean onCreateMenu(Menu menu) {
      return false;
   }

   @Override
   public final boolean canClose() {
      return false;
   }

   /**
    * Shows the three ways to add an entry at positions 0, 1 and 2: manual, contacts, call log.
    * AddSourceItemClickListener receives the position and the dialog.
    */
   @Override
   public final void onRetry() {
      ArrayList<ListItem> sources = new ArrayList<>();
      ListItem manualItem = new TextItem(this.hostActivity.getString(R.string.add_manually));
      ListItem contactsItem = new TextItem(this.hostActivity.getString(R.string.add_from_contacts));
      ListItem callLogItem = new TextItem(this.hostActivity.getString(R.string.add_from_call_log));
      sources.add(manualItem);
      sources.add(contactsItem);
      sources.add(callLogItem);
      ListDialog dialog = new ListDialog(this.hostActivity);
      dialog.setTitle(R.string.add_to_blacklist);
      dialog.setItems(sources);
      dialog.setItemClickListener(new AddSourceItemClickListener(this, dialog));
      dialog.show();
   }

   @Override
   public final void onResume2() {
      // Reloads at most once per flag set, then clears the flag until a listener sets it again.
      if(this.needsReload) {
         this.fetchData();
         this.onMessageRefresh3();
         this.needsReload = false;
      }

   }

   @Override
   public final void onMenuItemSelected(MenuItem item) {
      // Only the clear-all item opens a confirmation dialog. Any other item is just logged.
      if(item.getItemId() == R.id.menu_clear_all) {
         BaseDialog dialog = new BaseDialog(this.hostActivity);
         dialog.setTitle(R.string.clear_blacklist_title);
         dialog.setMessage(this.hostActivity.getString(R.string.clear_blacklist_message));
         dialog.setPositiveButton(R.string.ok, new ClearBlackListListener(this, dialog), 31);
         dialog.setNeutralButton(R.string.cancel, new CancelDeleteListener(this, dialog));
         dialog.show();
      } else {
         AppLog.log("BlackListView", "Help, " + item.getTitle());
      }

   }

   @Override
   public final void onPrepareOptionsMenu(Menu menu) {
      // Cleared first so items from an earlier build do not remain.
      menu.clear();
      MenuInflater menuInflater = this.hostActivity.getMenuInflater();
      // The menu, and with it clear-all, is added only when the list has at least one entry.
      if(this.items.size() != 0) {
         menuInflater.inflate(R.menu.blacklist_menu, menu);
      }

   }
}
