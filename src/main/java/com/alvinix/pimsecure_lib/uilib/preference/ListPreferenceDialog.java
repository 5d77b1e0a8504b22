/*
 * A single-choice list dialog. The constructor inflates a title row and a ListView and sets a
 * fixed title icon. setItems checks only the item at the given index and hands the whole list, as
 * one group, to an OptionItemAdapter. Item taps go to the listener passed to setItemClickListener,
 * and onCreate sizes the window to 90% of the screen width.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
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
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.ArrayList;
import java.util.List;

public final class ListPreferenceDialog extends Dialog
{
    private ArrayList items;
    private Context context;
    private View contentView;

    private OptionItemAdapter adapter;

    private ImageView iconView;
    private TextView titleView;

    private ListView listView;

    private LinearLayout titleLayout;

    public ListPreferenceDialog(Context context)
    {
        super(context, ExtraIds.extraId);

        this.context = context;

        // Inflated in the constructor rather than in onCreate, so setTitle, setItems and
        // setItemClickListener can reach the views before the dialog is shown.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.listPreferenceDialog, null);

        iconView = (ImageView)contentView.findViewById(R.id.titleIcon);
        titleView = (TextView)contentView.findViewById(R.id.titleText);

        titleLayout = (LinearLayout)contentView.findViewById(R.id.titleLayout);

        listView = (ListView)contentView.findViewById(R.id.optionList);
        listView.setPadding(0, 0, 0, 0);

        int iconId = R.drawable.listDialogIcon;

        titleLayout.setVisibility(View.VISIBLE);

        iconView.setImageResource(iconId);
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Every element must be an OptionItem, or the cast throws ClassCastException. An index outside
     * 0..size-1 leaves no item checked, and a null list is ignored, which keeps the previous
     * adapter.
     */
    public final void setItems(ArrayList items, int index)
    {
        if (items != null)
        {
            int size = items.size();

            for (int i = 0; i < size; i++)
            {
                if (index == i)
                {
                    ((OptionItem)items.get(i)).setChecked(true);
                }
                else
                {
                    ((OptionItem)items.get(i)).setChecked(false);
                }
            }

            List list = new ArrayList();

            // All items go into a single group, so the adapter receives a list holding one
            // GroupedListModel.
            list.add(new GroupedListModel(items, 2));

            adapter = new OptionItemAdapter(context, list);

            listView.setAdapter(adapter);
            listView.setPadding(0, 0, 0, 0);

            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();

            this.items = items;
        }
    }

    @Override
    protected final void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        Resources resources = context.getApplicationContext().getResources();

        int windowWidth = resources.getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // A screen 1080 pixels wide gives a 972-pixel dialog, and the int cast drops any fraction.
        params.width = (int)(windowWidth * 0.9);

        // Passing the window params together with the pre-built view applies the 90% width to the
        // content.
        super.setContentView(contentView, params);
    }

    @Override
    public final void setTitle(int titleId)
    {
        // Resolves the string through the context and routes it to the CharSequence overload,
        // which also makes the title row visible.
        setTitle(context.getResources().getString(titleId));
    }

    @Override
    public final void setTitle(CharSequence title)
    {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public final void show()
    {
        super.show();
    }
}
