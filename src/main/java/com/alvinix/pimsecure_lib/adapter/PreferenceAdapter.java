/*
 * Builds one preference row per PreferenceItem: it picks a view class from the item's type code,
 * collects that view's parts into a ListRowHolder, then fills them from the item. A fresh view and
 * holder are created on every call and convertView is ignored, so rows never carry state from
 * another position. Each holder field is set only for types that have that part, and the fill step
 * skips any field left null.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.preference.CheckBoxPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.DefaultPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.ListPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.PlainPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDataHolder;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.RadioPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.TitlePreferenceView;

import java.util.List;

public final class PreferenceAdapter extends PinnedHeaderBaseAdapter {

    private PreferenceDataHolder dataHolder = null;
    private Context context = null;

    @Override
    public final boolean hasPadding() {
        return true;
    }

    public PreferenceAdapter(Context context, List<GroupedListModel> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PreferenceItem item = (PreferenceItem) getItem(position);

        String title = item.getKey();
        int itemType = item.getType();
        // Type codes: 1 PreferenceView, 2 check box, 3 list, 4 plain, 5 title, 6 default, 7 radio,
        // 8 layout.
        switch (itemType) {
            case 5:
                view = new TitlePreferenceView(context);
                break;
            case 2:
                int checkBoxId = item.getCheckBoxId();
                view = new CheckBoxPreferenceView(context, title, checkBoxId);
                break;
            case 3:
                view = new ListPreferenceView(context, title);
                break;
            case 1:
                view = new PreferenceView(context, title);
                break;
            case 7:
                view = new RadioPreferenceView(context, title);
                break;
            case 4:
                view = new PlainPreferenceView(context, title);
                break;
            case 6:
                view = new DefaultPreferenceView(context, title);
                break;
            case 8:
                view = new LayoutPreferenceView(context, title);
                break;
            default:
                view = null;
        }
        ListRowHolder holder = new ListRowHolder();

        // For list rows, the title view is stored as summaryView and the value view as titleView,
        // matching the fill step below, which puts the item's title into summaryView and its
        // summary into titleView.
        if (item.getType() == 3) {
            ListPreferenceView listPref = (ListPreferenceView) view;
            listPref.setHint(item.getKey());
            listPref.setTitle(item.getTitle());
            listPref.setEntries(item.getEntries());
            listPref.setSelectedIndex(item.getSelectedIndex());
            listPref.setEntrySummaries(item.getEntrySummaries());
            listPref.setEntryValues(item.getEntryValues());
            listPref.setAdapter(dataHolder);

            holder.summaryView = listPref.getTitleView();
            holder.titleView = listPref.getValueView();
            holder.container = listPref.getListLayout();
            holder.rootView = view;
            holder.iconView = listPref.getIconView();
            holder.valueView = listPref.getHintView();

        } else if (item.getType() == 5) {
            // Title rows only have a title, so every other holder field stays null and only the
            // title is filled.
            holder.summaryView = ((TitlePreferenceView) view).getTitleView();
        } else {
            // Other types are treated as PreferenceView with the same swap: its title view shows
            // the item's title and its summary view the item's summary.
            holder.summaryView = ((PreferenceView) view).getTitleView();
            holder.titleView = ((PreferenceView) view).getSummaryView();
            holder.container = ((PreferenceView) view).getAccessoryLayout();
            holder.rootView = view;
            if (item.getType() == 2) {
                holder.checkBox = ((CheckBoxPreferenceView) view).getSelectedCheckBox();
            }

            if (item.getType() == 8) {
                holder.summaryView = ((LayoutPreferenceView) view).getLabelView();
            }
        }

        // Type 8 rows show the title in their label view instead of the title view.
        if (item.getType() == 8) {
            holder.summaryView = ((LayoutPreferenceView) view).getLabelView();
        }

        if (holder.summaryView != null) {
            holder.summaryView.setText(item.getTitle());
        }
        if (holder.titleView != null) {
            holder.titleView.setText(item.getSummary());
            holder.titleView.setVisibility(item.getSummaryVisibility());
        }
        // Only list rows set valueView. The icon is hidden here, then the next block sets it again
        // from the item's icon visibility, so the item's value is what shows.
        if (holder.valueView != null) {
            holder.valueView.setText(item.getHint());
            holder.valueView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        }
        if (holder.iconView != null) {
            holder.iconView.setVisibility(item.getIconVisibility());
        }
        if (holder.checkBox != null) {
            holder.checkBox.setChecked(item.isChecked());
        }
        // The container is the accessory layout for most types and the list layout for type 3.
        if (holder.container != null) {
            if (item.isContainerVisible()) {
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.GONE);
            }
        }

        // Every row is enabled or disabled from the item, whatever its type.
        view.setEnabled(item.isEnabled());

        return view;
    }

}
