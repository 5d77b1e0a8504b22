/*
 * Binds action rows: each row shows a SimpleItem's name and a button that asks to delete the
 * keyword identified by the item's code3. On confirm, ConfirmOkListener deletes it through
 * FilterDao and sends message 100 to handler, so the owner must set handler before any confirm is
 * pressed.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.SimpleItem;
import com.alvinix.pimsecure_lib.item.TextButtonHolder;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.List;

public final class ActionListAdapter extends PinnedHeaderBaseAdapter {
    /**
     * Receives the what=100 message after a keyword is deleted; ConfirmOkListener reads this field
     * directly.
     */
    public Handler handler;

	public ActionListAdapter(Context context, List<GroupedListModel> list) {
		super(context, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SimpleItem item = (SimpleItem) getItem(position);
        TextButtonHolder holder;
		if(convertView != null){
            holder = (TextButtonHolder) convertView.getTag();
		}else{
			convertView = inflateRow(position, R.layout.aV);
            holder = new TextButtonHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.dU);
			holder.actionButton = (Button) convertView.findViewById(R.id.dz);
			convertView.setTag(holder);
		}
		holder.titleView.setText(item.name);
        // A new listener is attached on every bind, so a recycled button always confirms the item
        // now shown.
        holder.actionButton.setOnClickListener(new ItemClickListener(this,item.code3));
		return convertView;
	}

	@Override
	public final boolean hasPadding() {
		return true;
	}
}
