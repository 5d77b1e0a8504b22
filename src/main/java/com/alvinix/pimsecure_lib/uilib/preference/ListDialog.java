/*
 * Dialog with a title bar, an icon and a list, all inflated from list_dialog in the constructor so
 * the setters work before show. setItems puts the items into a single group for TextItemAdapter
 * and attaches a DialogItemClickListener. A tap then runs the item's own listener and closes the
 * dialog. setItemsRes turns a string-array resource into TextItems and passes them to setItems.
 * onCreate attaches the content view at 90% of the screen width.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ExtraIds;
import com.alvinix.pimsecure_lib.adapter.TextItemAdapter;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {
    protected Context context;
    protected View contentView;
    protected TextView titleView;
    protected LinearLayout titleLayout;
    protected ImageView iconView;
    protected ListView listView;
    protected TextItemAdapter adapter;
    protected ArrayList<ListItem> items;

    public ListDialog(Context context) {
        // The dialog theme is the style id held in ExtraIds.extraId.
        super(context, ExtraIds.extraId);
        this.context = context;
        // Inflated here rather than in onCreate, so the title, the items and the subclass
        // containers can be set up before the dialog is first shown.
        contentView = LayoutInflater.from(context).inflate(R.layout.list_dialog, null);
        iconView = (ImageView) contentView.findViewById(R.id.dialog_icon);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        titleLayout = (LinearLayout) contentView.findViewById(R.id.dialog_title_layout);
        listView = (ListView) contentView.findViewById(R.id.dialog_list);
        listView.setPadding(0, 0, 0, 0);
        int iconId = R.drawable.dialog_icon;
        titleLayout.setVisibility(View.VISIBLE);
        iconView.setImageResource(iconId);
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener $clickListener) {
        listView.setOnItemClickListener($clickListener);
    }

    /**
     * A null list is ignored, and the adapter and items from before stay in place.
     */
    public void setItems(ArrayList<ListItem> $items) {
        if ($items != null) {
            List<GroupedListModel> models = new ArrayList<GroupedListModel>();
            models.add(new GroupedListModel($items, 2));

            adapter = new TextItemAdapter(context, models);
            listView.setAdapter(adapter);
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            // Items must be stored before taps can arrive, because DialogItemClickListener reads
            // dialog.items by position.
            items = $items;
            // This replaces any listener set earlier through setItemClickListener, so a custom
            // listener must be set after setItems.
            listView.setOnItemClickListener(new DialogItemClickListener(this));
        }
    }

    public final void setItemsRes(int $itemsResId) {
        String[] strArr = context.getResources().getStringArray($itemsResId);
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        for (int i = 0; i < strArr.length; i++) {
            // Each string becomes a plain TextItem, in the same order as in the resource array.
            items.add(new TextItem(strArr[i]));
        }
        setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = context.getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Worked example: a screen 1080 px wide gives a dialog 972 px wide; the height wraps the
        // content.
        lp.width = (int) (width * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The content view built in the constructor is attached only here, together with the sized
        // layout params.
        super.setContentView(contentView, lp);
        setCancelable(true);
    }

    @Override
    public void setTitle(int $titleId) {
        // Looks up the string and hands it to the CharSequence overload, so both paths show the
        // title bar the same way.
        setTitle(context.getResources().getString($titleId));
    }

    @Override
    public void setTitle(CharSequence $title) {
        // The title bar is made visible again in case it was hidden after construction.
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText($title);
    }

    @Override
    public void show() {
        super.show();
    }
}
