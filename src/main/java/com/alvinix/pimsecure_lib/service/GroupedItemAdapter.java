/*
 * Builds a flat list of group rows, and optionally per-group child rows, from GroupedListModel
 * sources, and inflates views for those rows. loadItems or loadItemsWithChildren must run first:
 * they fill items and childGroups, which the type and view methods then read by position. Each row
 * view is the list_item_container layout with the chosen template inserted at the top of its
 * item_content area.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.ui.view.KeywordItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupedItemAdapter
{

    protected List<GroupedListModel> groups;
    /**
     * Paired with groups by position in loadItemsWithChildren; only the three-argument constructor
     * sets it.
     */
    protected List<GroupedListModel> childSources;
    /**
     * Created only by the three-argument constructor, which must be used before calling any child
     * method or loadItemsWithChildren.
     */
    protected List<List<KeywordItem>> childGroups;
    protected List<KeywordItem> items = new ArrayList<KeywordItem>();
    protected LayoutInflater inflater;

    public GroupedItemAdapter(List<GroupedListModel> groups, Context context)
    {
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    public GroupedItemAdapter(List<GroupedListModel> groups, List<GroupedListModel> childSrc, Context context)
    {
        this.childGroups = new ArrayList<List<KeywordItem>>();
        this.groups = groups;
        this.childSources = childSrc;
        this.inflater = LayoutInflater.from(context);
    }

    private View createItemView(int templateId)
    {
        // Inflated with no parent, so the XML root's layout params are not applied here.
        View convertView = inflater.inflate(R.layout.list_item_container, null);
        LinearLayout contentView = (LinearLayout) convertView.findViewById(R.id.item_content);
        View child = inflater.inflate(templateId, null);

        // Index 0 places the template before any views the container already holds.
        contentView.addView(child, 0);

        return convertView;
    }

    public final int getChildType(int groupPosition, int childPosition)
    {
        // Positions outside either list give type 0 instead of throwing.
        if (groupPosition < childGroups.size())
        {
            List<KeywordItem> childItems = childGroups.get(groupPosition);
            if (childPosition < childItems.size())
            {
                KeywordItem item = childItems.get(childPosition);
                return item.level;
            }
        }
        return 0;
    }

    public final int getGroupType(int groupPosition)
    {
        int result;
        // Maps item level to view type: level 0 gives 0, 3 gives 1, 1 gives 2, and any other level
        // gives 3. Positions past the end give 0.
        if (groupPosition >= items.size())
        {
            result = 0;
        }
        else
        {
            KeywordItem item = items.get(groupPosition);
            if (item.level == 0)
                result = 0;
            else if (item.level == 3)
                result = 1;
            else if (item.level == 1)
                result = 2;
            else
                result = 3;
        }
        return result;
    }

    public final List<KeywordItem> getItems()
    {
        return items;
    }

    public final View getGroupView(int groupPosition, int templateId)
    {
        // Each call inflates a new view; no view is reused between calls.
        KeywordItem item = items.get(groupPosition);
        View view = createItemView(templateId);
        return view ;
    }

    public final View getChildView(int groupPosition, int childPosition, int templateId)
    {
        List<KeywordItem> childItems = childGroups.get(groupPosition);
        KeywordItem item = childItems.get(childPosition);
        View view = createItemView(templateId);
        return view;
    }

    public final void loadItems(List<ListItem> targetList)
    {
        // Both lists are cleared first, so a repeated load replaces the rows instead of appending
        // to them.
        targetList.clear();
        items.clear();

        for (GroupedListModel model : groups)
        {
            targetList.addAll(model.getItems());
            items.addAll(model.buildItems());
        }
    }

    public final void loadItemsWithChildren(List<ListItem> targetList, List<List<ListItem>> targetGroups)
    {
        targetList.clear();
        targetGroups.clear();
        items.clear();
        childGroups.clear();

        Iterator<GroupedListModel> iterator1 = groups.iterator();
        Iterator<GroupedListModel> iterator2 = childSources.iterator();

        // Only groups drives the loop, so childSources needs at least as many entries or
        // iterator2.next throws NoSuchElementException.
        while (iterator1.hasNext())
        {
            GroupedListModel group = iterator1.next();
            GroupedListModel childGroup = iterator2.next();

            targetList.addAll(group.getItems());
            items.addAll(group.buildItems());

            // targetGroups receives the raw child lists and childGroups the built rows, both in
            // the same order as the group rows.
            targetGroups.addAll(childGroup.getGroups());
            childGroups.addAll(childGroup.buildGroupItems());
        }
    }

    public final void setGroups(List<GroupedListModel> groups)
    {
        // Replaces only the source; rows already loaded stay until the next load call.
        this.groups = groups;
    }
}
