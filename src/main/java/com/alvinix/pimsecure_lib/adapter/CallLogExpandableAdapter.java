/*
 * Shows call logs as an expandable list: each group row is a DatedItem and each child row a
 * DurationItem, held in the parallel groups and children lists. A GroupedItemAdapter inflates
 * rows, reports view types and fills both lists when notifyDataSetChanged runs. Until that first
 * call the lists are empty and mGroupStatusList is null, so notifyDataSetChanged must run before
 * group views are drawn or groups are toggled. Expanding or collapsing a group with unread calls
 * marks them read in PrivateSpaceDatabase and reloads everything.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.item.DatedItem;
import com.alvinix.pimsecure_lib.item.DurationItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.MultiTextHolder;
import com.alvinix.pimsecure_lib.item.TextImageHolder;
import com.alvinix.pimsecure_lib.service.GroupedItemAdapter;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.ArrayList;
import java.util.List;

public final class CallLogExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Shared icons for call types 1 and 2 and for any other type, used for child icons and for
     * group badges when an item carries no drawable of its own.
     */
    private Drawable iconType1;
    private Drawable iconType2;
    private Drawable iconTypeDefault;
    /**
     * children.get(i) holds the child rows of groups.get(i); loadItemsWithChildren fills the two
     * lists together.
     */
    private List<List<ListItem>> children;
    protected Drawable defaultIcon;
    private List<ListItem> groups;
    public LayoutInflater inflater;
    private GroupedItemAdapter dataProvider;
    private PrivateSpaceDatabase store;
    /**
     * One expanded flag per group position; getGroupView reads it for the last group to choose
     * which action row to show.
     */
    private List<Boolean> mGroupStatusList;

    public CallLogExpandableAdapter(BaseUIActivity activity, List<GroupedListModel> itemsA, List<GroupedListModel> itemsB) {
        context = activity;
        groups = new ArrayList<ListItem>();
        children = new ArrayList<List<ListItem>>();
        inflater = LayoutInflater.from(context);
        defaultIcon = context.getResources().getDrawable(R.drawable.ic_default);
        iconType1 = context.getResources().getDrawable(R.drawable.ic_type_1);
        iconType2 = context.getResources().getDrawable(R.drawable.ic_type_2);
        iconTypeDefault = context.getResources().getDrawable(R.drawable.ic_type_default);
        store = PrivateSpaceDatabase.getInstance();
        dataProvider = new GroupedItemAdapter(itemsA, itemsB, activity);
    }

    @Override
    public final Object getChild(int groupIndex, int childIndex) {
        return ((List<?>) children.get(groupIndex)).get(childIndex);
    }

    @Override
    public final long getChildId(int groupIndex, int childIndex) {
        // Ids are plain positions and are not tied to the data, which matches hasStableIds
        // returning false.
        return childIndex;
    }

    @Override
    public final int getChildrenCount(int groupIndex) {
        return ((List<?>) children.get(groupIndex)).size();
    }

    @Override
    public final int getChildType(int groupIndex, int childIndex) {
        return dataProvider.getChildType(groupIndex, childIndex);
    }

    @Override
    public final int getChildTypeCount() {
        // Must stay above the largest type dataProvider.getChildType returns, because the
        // framework keeps recycled views per type in the range 0 to count-1.
        return 4;
    }

    @Override
    public final View getChildView(int groupIndex, int childIndex, boolean isLast, View view, ViewGroup parent) {
        // The cast assumes every child the provider loads is a DurationItem.
        DurationItem child = (DurationItem) this.getChild(groupIndex, childIndex);
        TextImageHolder holder;
        // A recycled view already carries its TextImageHolder in its tag, so the findViewById
        // lookups run only once per inflated row.
        if (view != null) {
            holder = (TextImageHolder) view.getTag();
        } else {
            int layoutId = R.layout.call_log_child_item;
            view = dataProvider.getChildView(groupIndex, childIndex, layoutId);
            holder = new TextImageHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
            holder.titleView = (TextView) view.findViewById(R.id.item_date);
            holder.summaryView = (TextView) view.findViewById(R.id.item_duration);
            view.setTag(holder);
        }
        // The item's own drawable wins; otherwise child.index picks a shared icon, e.g. index 2
        // gives iconType2 and index 0 or 3 falls to iconTypeDefault.
        if (child.icon != null) {
            holder.iconView.setImageDrawable(child.icon);
        } else {
            switch (child.index) {
                case 1:
                    holder.iconView.setImageDrawable(iconType1);
                    break;
                case 2:
                    holder.iconView.setImageDrawable(iconType2);
                    break;
                default:
                    holder.iconView.setImageDrawable(iconTypeDefault);
                    break;
            }
        }
        // The empty-string concatenation turns durationText into a String whatever its declared
        // type.
        holder.summaryView.setText("" + child.durationText);
        holder.titleView.setText(child.dateText);
        // Position tags let click handlers map a row back to the data behind it.
        view.setTag(R.id.tag_group_position, Integer.valueOf(groupIndex));
        view.setTag(R.id.tag_child_position, Integer.valueOf(childIndex));
        return view;
    }

    @Override
    public final Object getGroup(int groupIndex) {
        return groups.get(groupIndex);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupIndex) {
        return groupIndex;
    }

    @Override
    public final int getGroupType(int groupIndex) {
        return dataProvider.getGroupType(groupIndex);
    }

    @Override
    public final int getGroupTypeCount() {
        return 4;
    }

    @Override
    public final View getGroupView(int groupIndex, boolean isExpanded, View view, ViewGroup parent) {
        // Assumes every group item is a DatedItem.
        DatedItem group = (DatedItem) this.getGroup(groupIndex);
        MultiTextHolder holder;
        if (view != null) {
            holder = (MultiTextHolder) view.getTag();
        } else {
            int layoutId = R.layout.call_log_group_item;
            view = dataProvider.getGroupView(groupIndex, layoutId);
            holder = new MultiTextHolder();
            holder.labelView = (TextView) view.findViewById(R.id.item_name);
            holder.countView = (TextView) view.findViewById(R.id.item_date);
            holder.extraView = (TextView) view.findViewById(R.id.item_path);
            holder.valueView = (TextView) view.findViewById(R.id.item_count);
            holder.arrowView = (ImageView) view.findViewById(R.id.item_icon);
            holder.badgeView = (ImageView) view.findViewById(R.id.item_badge);
            view.setTag(holder);
        }
        // With no name, the path becomes the main label and the second line is blanked, so a
        // recycled view never keeps an old path.
        if (group.name == null || group.name.length() == 0) {
            holder.labelView.setText(group.path);
            holder.extraView.setText("");
        } else {
            holder.labelView.setText(group.name);
            holder.extraView.setText(group.path);
        }
        holder.countView.setText(group.dateText);
        if (group.icon == null) {
            holder.arrowView.setImageDrawable(defaultIcon);
        } else {
            holder.arrowView.setImageDrawable(group.icon);
        }
        // Unread calls (size > 0) show as a highlighted badge such as " 3 "; otherwise the total
        // shows in the normal colour as "(12)" and the badge background is cleared, since a
        // recycled view may still carry it.
        if (group.size > 0) {
            holder.valueView.setTextColor(context.getResources().getColor(R.color.count_highlight));
            holder.valueView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_count_badge));
            holder.valueView.setText(" " + group.size + " ");
        } else {
            holder.valueView.setTextColor(context.getResources().getColor(R.color.count_normal));
            holder.valueView.setText("(" + group.count + ")");
            holder.valueView.setBackgroundDrawable(null);
        }
        // A negative flags value hides the badge; 0 or above shows it, using badgeIcon if set, or
        // else the same type-to-icon mapping as the child rows.
        if (group.flags < 0) {
            holder.badgeView.setVisibility(View.GONE);
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
            if (group.badgeIcon != null) {
                holder.badgeView.setImageDrawable(group.badgeIcon);
            } else {
                switch (group.flags) {
                    case 1:
                        holder.badgeView.setImageDrawable(iconType1);
                        break;
                    case 2:
                        holder.badgeView.setImageDrawable(iconType2);
                        break;
                    default:
                        holder.badgeView.setImageDrawable(iconTypeDefault);
                        break;
                }
            }
        }
        holder.countView.setVisibility(View.VISIBLE);
        holder.extraView.setVisibility(View.VISIBLE);
        // Only the last group carries the add and action rows, and its expanded flag picks one:
        // expanded shows action_layout and hides add_layout. Layouts without add_layout skip this
        // step.
        if (groupIndex == groups.size() - 1) {
            LinearLayout addRow = (LinearLayout) view.findViewById(R.id.add_layout);
            LinearLayout deleteCalllogRow = (LinearLayout) view.findViewById(R.id.action_layout);
            if (addRow != null) {
                if (mGroupStatusList.get(groupIndex).booleanValue()) {
                    addRow.setVisibility(View.GONE);
                    deleteCalllogRow.setVisibility(View.VISIBLE);
                } else {
                    addRow.setVisibility(View.VISIBLE);
                    deleteCalllogRow.setVisibility(View.GONE);
                }
            }
        }

        view.setTag(R.id.tag_group_position, Integer.valueOf(groupIndex));
        // -1 in the child slot marks the view as a group row.
        view.setTag(R.id.tag_child_position, Integer.valueOf(-1));
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupIndex, int childIndex) {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        // Emptiness depends only on the group list, so groups with no children still count.
        return groups.isEmpty();
    }

    /**
     * Reloads groups and children, then rebuilds mGroupStatusList at the new group count. A group
     * keeps the expanded flag of its position; new positions start collapsed. Observers are told
     * only after the new data is in place.
     */
    @Override
    public final void notifyDataSetChanged() {
        dataProvider.loadItemsWithChildren(groups, children);
        List<Boolean> oldStatusList = mGroupStatusList;
        mGroupStatusList = new ArrayList<Boolean>(getGroupCount());
        for (int i = 0; i < getGroupCount(); i++) {
            // Example: old flags [true, false] with three groups now give [true, false, false]; a
            // position keeps its flag even if a different group now sits there.
            mGroupStatusList.add(oldStatusList != null && i < oldStatusList.size() && oldStatusList.get(i));
        }
        super.notifyDataSetChanged();
        AppLog.debug("CallLogExpandableAdapter", "notifyDataSetChanged()");
    }

    @Override
    public final void onGroupCollapsed(int groupIndex) {
        super.onGroupCollapsed(groupIndex);
        DatedItem group = (DatedItem) groups.get(groupIndex);
        if (group.size > 0) {
            resetGroupCount(groupIndex, group);
        }
        // This must follow resetGroupCount, because its reload rebuilds the flag list. Remove
        // followed by add keeps one flag per group.
        mGroupStatusList.remove(groupIndex);
        mGroupStatusList.add(groupIndex, false);
    }

    @Override
    public final void onGroupExpanded(int groupIndex) {
        super.onGroupExpanded(groupIndex);
        DatedItem group = (DatedItem) groups.get(groupIndex);
        if (group.size > 0) {
            resetGroupCount(groupIndex, group);
        }
        // Ordering follows the same rule as in onGroupCollapsed.
        mGroupStatusList.remove(groupIndex);
        mGroupStatusList.add(groupIndex, true);
    }

    private void resetGroupCount(int groupIndex, DatedItem group) {
        // Example: a group with size 3 has its calls marked read by path, its cached size set to 0
        // so the badge switches to the plain "(count)" form, and then the reload rebuilds groups
        // and flags.
        store.markCallLogsRead(group.path);
        DatedItem group2 = (DatedItem) this.getGroup(groupIndex);
        group2.size = 0;
        this.notifyDataSetChanged();
    }
}
