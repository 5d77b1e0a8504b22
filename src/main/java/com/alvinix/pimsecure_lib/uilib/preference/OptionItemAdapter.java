/*
 * Binds OptionItem rows for the list dialog and reuses row views through a ViewHolder stored in
 * each view's tag. Each row shows the item's text, icon and checked state, and hides the label or
 * the icon when the item lacks one.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.PinnedHeaderBaseAdapter;

import java.util.List;

public final class OptionItemAdapter extends PinnedHeaderBaseAdapter
{
    @Override
    public final boolean hasPadding()
    {
        return false;
    }

    public OptionItemAdapter(Context context, List data)
    {
        super(context, data);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Every entry reached here must be an OptionItem, or the cast throws.
        OptionItem item = (OptionItem)getItem(position);

        if (convertView == null)
        {
            convertView = inflateRow(position, R.layout.optionItem);

            holder = new ViewHolder();

            holder.label = (TextView)convertView.findViewById(R.id.optionLabel);
            holder.check = (CheckBox)convertView.findViewById(R.id.optionCheck);
            holder.icon = (ImageView)convertView.findViewById(R.id.optionIcon);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Both branches set visibility because a recycled row may still carry the previous item's
        // state.
        if (item.getText() != null)
        {
            holder.label.setText(item.getText());
            holder.label.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.label.setVisibility(View.GONE);
        }

        // -1 means no icon, and the icon view is then hidden.
        if (item.getIconRes() != -1)
        {
            holder.icon.setImageResource(item.getIconRes());
            holder.icon.setVisibility(View.VISIBLE);

        }
        else
        {
            holder.icon.setVisibility(View.GONE);
        }

        // The check box is made unclickable, so it only reflects item.isChecked and never toggles
        // on its own.
        holder.check.setClickable(false);
        holder.check.setChecked(item.isChecked());

        return convertView;
    }
}
