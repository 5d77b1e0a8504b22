/*
 * Turns a flat list, or a list of groups, of ListItem into matching lists of KeywordItem entries,
 * one per item. Each entry's level marks the item's position, and its keyword can carry a title
 * with a count. The flat-list constructors fill items and a mode, and buildItems picks a layout by
 * that mode. The grouped constructor fills groups and sets the mode to 3, and buildGroupItems
 * reads only groups. getItems and getGroups return the lists exactly as they were passed in.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.alvinix.pimsecure_lib.item.ListItem;

public final class GroupedListModel
{

	public GroupedListModel(List<ListItem> list, String s, int i)
    {
        showCount = true;
        mode = 0;
        items = list;
        title = s;
        mode = i;

    }

    /**
     * Mode 1 layout: every entry gets level 2 except the last, which gets 3, so 3 items give 2, 2,
     * 3. An empty list gives no entries, and no keyword is ever set.
     */
    private List<KeywordItem> buildItemsWithDividers()
    {
        List<KeywordItem> list = new ArrayList<KeywordItem>();
        for(int i = 0; i < items.size(); i++)
        {
            KeywordItem keywordItem = new KeywordItem();
            if(i == items.size() - 1)
            {
                keywordItem.level = 3;
            } else 
            {
                keywordItem.level = 2;
            }
            list.add(keywordItem);
        }

        return list;
    }

    /**
     * Used for any mode other than 0 and 1: one KeywordItem per item, left with its default
     * fields. The iterator is advanced only to count the items.
     */
    private List<KeywordItem> createPlaceholderItems()
    {
        List<KeywordItem> list = new ArrayList<KeywordItem>();
        KeywordItem keywordItem;
        for(Iterator<ListItem> iterator = items.iterator(); iterator.hasNext(); list.add(keywordItem))
        {
            iterator.next();
            keywordItem = new KeywordItem();
        }

        return list;
    }

    public final List<List<ListItem>> getGroups()
    {
        return groups;
    }

    /**
     * Builds one KeywordItem list per group, in group order. Only the last entry of the last group
     * is set to level 3, and every other entry keeps its default level. Groups of sizes 2 and 1
     * give [[default, default], [3]]. If the last group is empty, no entry gets level 3.
     */
    public final List<List<KeywordItem>> buildGroupItems()
    {
        List<List<KeywordItem>> list = new ArrayList<List<KeywordItem>>();
        for(int i = 0; i < groups.size(); i++)
        {
            List<ListItem> list1 = groups.get(i);
            List<KeywordItem> list2 = new ArrayList<KeywordItem>();
            for(int j = 0; j < list1.size(); j++)
            {
            	KeywordItem keywordItem;
            	if(i == groups.size() - 1 && j == list1.size() - 1)
            	{
                    keywordItem = new KeywordItem();
                    keywordItem.level = 3;
                    list2.add(keywordItem);
                } else
                {
                	keywordItem = new KeywordItem();
                    list2.add(keywordItem);
                }
            }

            list.add(list2);
        }

        return list;
    }

    public final List<ListItem> getItems()
    {
        return items;
    }

    /**
     * Mode 0 marks the first entry 0, middle entries 2 and the last 3, and a lone item 1. So 3
     * items give 0, 2, 3, and an empty list gives no entries. The keyword is set on an entry only
     * when title is non-null.
     */
    public final List<KeywordItem> buildItems()
    {
        List<KeywordItem> list;
        if(mode == 0)
        {
            list = new ArrayList<KeywordItem>();
            // With title "Apps", three items and showCount true, s is "Apps(3)". With showCount
            // false, s is just the title.
            String s = (new StringBuilder()).append(title).append(showCount ? (new StringBuilder("(")).append(items.size()).append(")").toString() : "").toString();
            int i = items.size();
            for(int j = 0; j < i; j++)
            {
            	KeywordItem keywordItem = new KeywordItem();
                if(j == 0)
                {
                    if(j == i - 1)
                    {
                        if(title != null)
                        {
                            keywordItem.keyword = s;
                        }
                        keywordItem.level = 1;
                    } else
                    {
                        if(title != null)
                        {
                            keywordItem.keyword = s;
                        }
                        keywordItem.level = 0;
                    }
                } else
                if(j == i - 1)
                {
                    if(title != null)
                        keywordItem.keyword = s;
                    keywordItem.level = 3;
                } else
                {
                    if(title != null)
                        keywordItem.keyword = s;
                    keywordItem.level = 2;
                }
                list.add(keywordItem);
            }

        } 
        else
        if(mode == 1)
        {
            List<KeywordItem> list1 = buildItemsWithDividers();
            list = list1;
        } 
        else
        {
            list = createPlaceholderItems();
        }
        return list;
    }
    
    public GroupedListModel(List<List<ListItem>> list) {
        this.showCount = true;
        this.mode = 3;
        this.groups = list;
        this.title = null;
    }
    /**
     * Titleless flat-list constructor; it turns showCount off, so no count would be appended.
     */
    public GroupedListModel(List<ListItem> list, int i) {
        this.showCount = true;
        this.mode = 0;
        this.mode = i;
        this.items = list;
        this.title = null;
        this.showCount = false;
    }

    private List<List<ListItem>> groups;
    private List<ListItem> items;
    private boolean showCount;
    private String title;
    private int mode;
}
