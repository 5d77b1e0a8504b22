/*
 * Shows the scheduled tasks as a single-group list and keeps it in step with the TaskSchedulerDao
 * table. fetchData copies every row into items as AlarmItem objects, and onMessageRefresh3 wraps
 * items in one GroupedListModel and rebinds the adapter; reloads run both steps in that order.
 * Reloads are triggered by the update broadcast through TaskUpdateReceiver, by a delete in
 * TaskActionListener, and by onResume2 after an editor launch has set needsReload. onRefresh
 * builds the add button and row listeners, onStart registers the receiver and logOut unregisters
 * it. The add button, onViewClicked and onRetry all open showActionPicker.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.adapter.ScheduleAdapter;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListPreferenceView;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class TaskScheduleView extends BaseListView {
    /**
     * Set just before an editor activity starts. onResume2 then reloads once and clears it.
     */
    boolean needsReload;
    /**
     * Created once in the constructor, so onStart registers and logOut unregisters the same
     * receiver instance.
     */
    private BroadcastReceiver updateReceiver;
    BaseUIActivity hostActivity;
    private ImageView addButton;

    public TaskScheduleView(BaseUIActivity hostActivity) {
        super(hostActivity);
        this.updateReceiver = new TaskUpdateReceiver(this);
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.setEmptyText(R.string.task_schedule_empty);
        // addButton is the view built in onRefresh.
        this.hostActivity.getTitleBar().setRightView(this.addButton);
        IntentFilter filter = new IntentFilter("com.alvinix.pimsecure_lib.update_task_scheduler");
        this.hostActivity.registerReceiver(this.updateReceiver, filter);
    }

    @Override
    public final void logOut() {
        try {
            this.hostActivity.unregisterReceiver(this.updateReceiver);
        }
        catch(Exception e) {
            // the receiver was not registered
        }
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        this.addButton = new ImageView(this.hostActivity);
        this.addButton.setImageResource(R.drawable.ic_add);
        this.addButton.setOnClickListener(new AddTaskClickListener(this));
        // A row tap opens the editor, and a long press opens the edit/delete menu.
        this.listView.setOnItemClickListener(new TaskItemClickListener(this));
        this.listView.setOnItemLongClickListener(new TaskItemLongClickListener(this));
    }

    final void showActionPicker() {
        ListPreferenceView picker = new ListPreferenceView(this.hostActivity, "");
        picker.setTitle(this.hostActivity.getString(R.string.task_schedule_add_title));
        String[] entries = this.hostActivity.getResources().getStringArray(R.array.task_action_entries);
        String[] values = this.hostActivity.getResources().getStringArray(R.array.task_action_values);
        // from API 17 on only the first action is offered
        if(ComodoPimApplication.sdkVersion >= 17) {
            // Both arrays are cut to their first element together, which keeps entries and values
            // aligned by index for ActionPickListener.
            entries = new String[]{entries[0]};
            values = new String[]{values[0]};
        }

        picker.setEntries(entries);
        // The values go in as entry summaries, which is where ActionPickListener reads the action
        // code.
        picker.setEntrySummaries(values);
        picker.setSelectedIndex(-1);
        picker.setItemClickListener(new ActionPickListener(this, picker));
        picker.showDialog();
    }

    @Override
    public final void onMessageRefresh3() {
        super.onMessageRefresh3();
        // This only rebinds from the current items, so callers run fetchData first when the table
        // may have changed.
        PinnedHeaderBaseAdapter adapter = this.getPinnedAdapter();
        adapter.setItems(this.buildRows());
        adapter.notifyDataSetChanged();
        this.disableRefresh();
    }

    @Override
    protected final void fetchData() {
        // Clearing first keeps repeated reloads from appending duplicate rows.
        this.items.clear();
        TaskSchedulerDao dao = new TaskSchedulerDao(this.hostActivity);
        dao.open();
        Cursor cursor = dao.queryAllTasks();
        if(cursor.moveToFirst()) {
            // moveToNext at the end of each pass advances the cursor until isAfterLast. An empty
            // cursor fails moveToFirst and leaves items empty.
            while(!cursor.isAfterLast()) {
                AlarmItem item = new AlarmItem();
                // Columns map to AlarmItem fields by a fixed table; for example, action goes into
                // ringtoneIndex and repeat into volume. slotKey takes _id, which the row listeners
                // later pass to the editor.
                item.slotKey = cursor.getInt(cursor.getColumnIndex("_id"));
                item.label = cursor.getString(cursor.getColumnIndex("label"));
                item.snoozeMinutes = cursor.getInt(cursor.getColumnIndex("autorun"));
                item.ringtoneIndex = cursor.getInt(cursor.getColumnIndex("action"));
                item.timeCode = cursor.getInt(cursor.getColumnIndex("runtime"));
                item.repeatMask = cursor.getInt(cursor.getColumnIndex("runday"));
                item.volume = cursor.getInt(cursor.getColumnIndex("repeat"));
                this.items.add(item);
                cursor.moveToNext();
            }
        }

        cursor.close();
        dao.close();
    }

    private List<GroupedListModel> buildRows() {
        List<GroupedListModel> rows = new ArrayList<>();
        rows.add(new GroupedListModel(this.items, 1));
        return rows;
    }

    @Override
    public final int getViewMode() {
        return 1;
    }

    @Override
    public final boolean onCreateMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean canClose() {
        return false;
    }

    @Override
    public final void onItemClick(View view, int position) {
    }

    @Override
    public final void onViewClicked(View view) {
        this.showActionPicker();
    }

    @Override
    public final void onRetry() {
        this.showActionPicker();
    }

    @Override
    public final BaseAdapter createAdapter() {
        List<GroupedListModel> rows = this.buildRows();
        ScheduleAdapter adapter = new ScheduleAdapter(this.activity, rows);
        // The adapter gets the view's refreshHandler. setAdapter runs before the return, so the
        // returned adapter is the one installed.
        adapter.handler = this.refreshHandler;
        this.setAdapter(adapter);
        return adapter;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
    }

    @Override
    public final void onResume2() {
        // Clearing the flag after the reload makes later resumes without an editor launch skip the
        // query.
        if(this.needsReload) {
            this.fetchData();
            this.onMessageRefresh3();
            this.needsReload = false;
        }
    }
}
