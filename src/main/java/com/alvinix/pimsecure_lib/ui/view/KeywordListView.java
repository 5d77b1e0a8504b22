/*
 * Screen listing the stored filter keywords: fetchData loads them from FilterDao into the
 * inherited items list, and an ActionListAdapter shows them as one group. Add, edit and delete-all
 * each open a BaseDialog whose button listeners write through FilterDao and then call fetchData
 * and onMessageRefresh to reload and redraw. onMessageRefresh3 pushes the items into the adapter
 * and writes the stored keyword count into the FilterActivity header. The adapter gets a
 * RefreshHandler, so a message with what 100 also reloads the list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.database.Cursor;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.alvinix.ActivityCallback;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.ActionListAdapter;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.SimpleItem;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.service.ToastManager;
import com.alvinix.pimsecure_lib.ui.activity.FilterActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class KeywordListView extends BaseListView implements
        ActivityCallback {
    /**
     * Set when the add dialog opens; onResume2 reloads once and clears it.
     */
    private boolean pendingRefresh;
    /**
     * Bound to this view; createAdapter hands it to the adapter.
     */
    private Handler refreshHandler;
    BaseUIActivity uiActivity;

    public KeywordListView(BaseUIActivity activity) {
        super(activity);
        refreshHandler = new RefreshHandler(this);
        uiActivity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        setEmptyText(R.string.keyword_empty_list);
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        // Each refresh installs a new click listener, so tapping a row opens the edit dialog for
        // that keyword.
        listView.setOnItemClickListener(new KeywordClickListener(this));
    }

    // Loads the keyword again and shows a dialog for editing it.
    static void showEditDialog(KeywordListView owner, int keywordId) {
        FilterDao filterdao = new FilterDao(owner.uiActivity);
        filterdao.open();
        SimpleItem simpleitem = filterdao.findKeywordById(keywordId);
        filterdao.close();
        View view1 = owner.inflater.inflate(R.layout.keyword_dialog, null, false);
        EditText edittext = (EditText) view1.findViewById(R.id.keyword_input);
        edittext.setText(simpleitem.name);
        // Places the cursor after the existing text, for example at position 4 for 'spam'.
        edittext.setSelection(edittext.getText().length());
        BaseDialog dialog = new BaseDialog(owner.uiActivity);
        dialog.setTitle(R.string.keyword_edit_title);
        dialog.setContentView(view1);
        dialog.setPositiveButton(R.string.ok, new EditConfirmListener(owner,
                edittext, simpleitem, dialog, keywordId), 0x1f);
        dialog.setNeutralButton(R.string.cancel, new EditCancelListener(owner,
                dialog));
        dialog.show();
    }

    private void showAddDialog() {
        // On SDK level 19 and above no dialog opens, only a toast, and pendingRefresh stays as it
        // was.
        if (ComodoPimApplication.sdkVersion >= 19) {
            ToastManager.show(uiActivity.getString(R.string.keyword_add_unsupported));
        } else {
            // Set whether the user later adds or cancels, so the next onResume2 reloads either
            // way.
            pendingRefresh = true;
            // The same inflated view goes to AddConfirmListener, which finds the keyword_input
            // field in it.
            View view = inflater.inflate(R.layout.keyword_dialog, null, false);
            BaseDialog dialog = new BaseDialog(uiActivity);
            dialog.setTitle(R.string.keyword_add_title);
            dialog.setContentView(view);
            dialog.setPositiveButton(R.string.add, new AddConfirmListener(this,
                    view, dialog), 0x1f);
            dialog.setNeutralButton(R.string.cancel, new AddCancelListener(this,
                    dialog));
            dialog.show();
        }
    }

    @Override
    public final void onMessageRefresh3() {
        super.onMessageRefresh3();
        // Adapter groups are rebuilt from the current items; the store is read here only for the
        // count.
        PinnedHeaderBaseAdapter baseadapter = getPinnedAdapter();
        baseadapter.setItems(buildAdapterItems());
        baseadapter.notifyDataSetChanged();
        FilterDao filterdao = new FilterDao(uiActivity);
        filterdao.open();
        // Counts in the store rather than using items.size(), so the header follows the database.
        int i = filterdao.countKeyword();
        filterdao.close();
        Object aobj[] = { Integer.valueOf(i) };
        // For 3 keywords, the keyword_count string is formatted with 3; the cast on the next line
        // throws ClassCastException unless the host activity is a FilterActivity.
        String s = String.format(uiActivity.getString(R.string.keyword_count), aobj);
        ((FilterActivity) uiActivity).setHeaderText(s);
        disableRefresh();
    }

    private List<GroupedListModel> buildAdapterItems() {
        ArrayList<GroupedListModel> arraylist = new ArrayList<GroupedListModel>();
        // All keywords go into a single GroupedListModel, so the returned list always has one
        // element.
        GroupedListModel groupedlistmodel = new GroupedListModel(items, 1);
        arraylist.add(groupedlistmodel);
        return arraylist;
    }

    @Override
    protected final void fetchData() {
        // Clearing first makes each call a full replace; with no rows the list ends empty.
        items.clear();
        FilterDao filterdao = new FilterDao(uiActivity);
        filterdao.open();
        Cursor cursor = filterdao.queryKeyword();
        // moveToFirst is false for an empty cursor, which skips the loop. Otherwise isAfterLast
        // ends it: with 2 rows, for example, it reads rows 0 and 1 and breaks after the second
        // moveToNext.
        if (cursor.moveToFirst()) {
            do {
                if (cursor.isAfterLast()) {
                    break;
                }
                // Column indexes are looked up by name for each row.
                int i = cursor.getInt(cursor.getColumnIndex("_id"));
                String s = cursor.getString(cursor.getColumnIndex("keyword"));
                SimpleItem simpleitem = new SimpleItem(i, s);
                items.add(simpleitem);
                cursor.moveToNext();
            } while (true);
        }
        cursor.close();
        filterdao.close();
    }

    @Override
    public final BaseAdapter createAdapter() {
        List<GroupedListModel> list = buildAdapterItems();
        BaseAdapter baseadapter = new ActionListAdapter(activity, list);
        ActionListAdapter actionlistadapter = (ActionListAdapter) baseadapter;
        // Lets adapter code post messages that make this view reload and redraw.
        actionlistadapter.handler = refreshHandler;
        setAdapter(baseadapter);
        return baseadapter;
    }

    @Override
    public final void onViewClicked(View view) {
        showAddDialog();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu) {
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
    public final void onItemClick(View view, int i) {
    }

    @Override
    public final void onRetry() {
        // Retry opens the add dialog, with the same SDK check.
        showAddDialog();
    }

    @Override
    public final int getViewMode() {
        return 1;
    }

    @Override
    public final void onResume2() {
        // Reloads only after showAddDialog set the flag, and only notifies the adapter instead of
        // calling setItems as onMessageRefresh3 does.
        if (pendingRefresh) {
            fetchData();
            getPinnedAdapter().notifyDataSetChanged();
            pendingRefresh = false;
        }
    }

    @Override
    public final void onMenuItemSelected(MenuItem menuitem) {
        int i = menuitem.getItemId();
        // Delete-all asks for confirmation first; every other menu item is only logged with its
        // title.
        if (i == R.id.menu_delete_all) {
            BaseDialog dialog = new BaseDialog(uiActivity);
            dialog.setTitle(R.string.keyword_delete_all_title);
            dialog.setMessage(uiActivity.getString(R.string.keyword_delete_all_message));
            dialog.setPositiveButton(R.string.ok, new DeleteAllConfirmListener(
                    this, dialog), 0x1f);
            dialog.setNeutralButton(R.string.cancel, new DeleteAllCancelListener(
                    this, dialog));
            dialog.show();
        } else {
            AppLogger.log("KeyWordListView", "Help, " + menuitem.getTitle());
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each call and stays empty with no keywords, so delete-all appears
        // only when items exist.
        menu.clear();
        MenuInflater menuinflater = uiActivity.getMenuInflater();
        if (items.size() == 0)
            ;
        else
            menuinflater.inflate(R.menu.keyword_list, menu);
    }
}
