/*
 * Binds KeyValueItem rows in one of two modes chosen by the constructor. When a PimDatabaseHelper
 * is passed to the four-argument constructor, each row shows an action button whose click goes
 * through TagClickListener to buttonListener with the row position. Otherwise each row shows a
 * check box whose click goes through TaggedClickListener to itemClickListener with the item. Rows
 * keep their padding, since hasPadding returns true.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pim.privatespace.TaggedClickListener;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ButtonCheckHolder;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.util.List;

public final class SelectableListAdapter extends PinnedHeaderBaseAdapter {
    private View.OnClickListener itemClickListener;
    View.OnClickListener buttonListener;
    /**
     * Drawable resource applied to every action button when its row is inflated.
     */
    private int backgroundRes = R.drawable.bg_action_button;
    protected PimDatabaseHelper callbacks;

    public SelectableListAdapter(Context context, List<GroupedListModel> items, PimDatabaseHelper callbacks, View.OnClickListener listener) {
        super(context, items);
        this.callbacks = callbacks;
        buttonListener = listener;
    }

    public SelectableListAdapter(Context context, List<GroupedListModel> items, View.OnClickListener listener) {
        super(context, items);
        itemClickListener = listener;
    }

    @Override
    public final View getView(int rowId, View convertView, ViewGroup header) {
        KeyValueItem keyValueItem = (KeyValueItem) getItem(rowId);
        // The item's code is overwritten with its current position on every bind.
        keyValueItem.code = rowId;
        ButtonCheckHolder holder;
        if (convertView != null) {
            holder = (ButtonCheckHolder) convertView.getTag();
        } else {
            convertView = inflateRow(rowId, R.layout.selectable_list_item);
            holder = new ButtonCheckHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_key);
            holder.summaryView = (TextView) convertView.findViewById(R.id.item_value);
            // Each row finds only one of actionButton or checkView, so the null checks below
            // decide which control gets wired.
            if (callbacks != null) {
                holder.actionButton = (Button) convertView.findViewById(R.id.item_action_button);
                holder.actionButton.setBackgroundResource(backgroundRes);
                holder.actionButton.setVisibility(View.VISIBLE);
            } else {
                holder.checkView = (CheckBoxView) convertView.findViewById(R.id.item_check);
                holder.checkView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        }
        holder.titleView.setText(keyValueItem.key);
        holder.summaryView.setText(keyValueItem.value);
        if (holder.actionButton != null) {
            // A new listener on each bind carries the current rowId, because recycled rows move
            // between positions.
            holder.actionButton.setOnClickListener(new TagClickListener(this, rowId));
        }
        if (holder.checkView != null) {
            holder.checkView.setClickListener(new TaggedClickListener(itemClickListener, keyValueItem));
            holder.checkView.setChecked(keyValueItem.selected);
        }
        return convertView;
    }

    @Override
    public final boolean hasPadding() {
        return true;
    }
}
