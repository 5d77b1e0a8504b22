package com.alvinix.pimsecure_lib.uilib.preference;

import android.view.View;

import com.alvinix.pimsecure_lib.item.ListItem;

/**
 * Holds the state of one preference row. A new item starts enabled and visible, with type 0, no
 * entries and no icons.
 */
public class PreferenceItem extends ListItem
{
    private int value;
    private int type = 0;
    public String title;
    public String summary;
    private String hint;
    private boolean checked;

    private String[] entries = null;
    private String[] entryValues = null;

    private int iconRes;

    private boolean enabled = true;
    private boolean visible = true;

    private int count = 0;

    public int[] icons = null;

    public int index = 0;

    /**
     * The icon's visibility. Starts as View.GONE. Only resetVisibility changes it, and only to
     * View.VISIBLE, so this class never turns it back to GONE.
     */
    private int visibility = View.GONE;

    private String extra;

    public final String getTitle()
    {
        return title;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    /** A shown value (e.g. "250 MB"): the row's value view shows the hint. */
    public final void setValue(String value)
    {
        this.hint = value;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final String getSummary()
    {
        return summary;
    }

    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

    public final void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public final int getValue()
    {
        return value;
    }

    public final void setHint(String hint)
    {
        this.hint = hint;
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public final String getHint()
    {
        return hint;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final boolean isChecked()
    {
        return checked;
    }

    /**
     * The field starts null, so callers must handle a null array here and in getEntryValues.
     */
    public final String[] getEntries()
    {
        return entries;
    }

    public final String[] getEntryValues()
    {
        return entryValues;
    }

    /**
     * icons is public and starts null, so this may return null.
     */
    public final int[] getIcons()
    {
        return icons;
    }

    public final int getIconRes()
    {
        return iconRes;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    public final int getCount()
    {
        return count;
    }

    public final int getIconVisibility()
    {
        return visibility;
    }

    public final void resetVisibility()
    {
        visibility = View.VISIBLE;
    }

    private String key;
    private int summaryVisibility = View.VISIBLE;
    private boolean clickable = true;
    private int checkBoxId = 0;
    private String[] entrySummaries = null;
    private boolean containerVisible = true;
    private boolean showDivider = true;
    private boolean subItem = false;
    private boolean actionStyle = false;

    /** The name the row's value is stored and looked up under. */
    public final String getKey()
    {
        return key;
    }

    public final void setKey(String key)
    {
        this.key = key;
    }

    /** View.VISIBLE (the default) or View.GONE for the summary line. */
    public final int getSummaryVisibility()
    {
        return summaryVisibility;
    }

    public final void setSummaryVisibility(int summaryVisibility)
    {
        this.summaryVisibility = summaryVisibility;
    }

    /** The row style is the visibility of its summary line (0 shown, 8 gone). */
    public final void setStyle(int style)
    {
        setSummaryVisibility(style);
    }

    public final boolean isClickable()
    {
        return clickable;
    }

    /** A row that is not clickable ignores taps; its state only changes from code. */
    public final void setClickable(boolean clickable)
    {
        this.clickable = clickable;
    }

    public final void setIconRes(int iconRes)
    {
        this.iconRes = iconRes;
    }

    /** Which of the two check boxes of a check box row shows: 0 the first, 1 the second. */
    public final int getCheckBoxId()
    {
        return checkBoxId;
    }

    public final int getSelectedIndex()
    {
        return index;
    }

    public final String[] getEntrySummaries()
    {
        return entrySummaries;
    }

    public final boolean isContainerVisible()
    {
        return containerVisible;
    }

    public final boolean isShowDivider()
    {
        return showDivider;
    }

    public final void setShowDivider(boolean showDivider)
    {
        this.showDivider = showDivider;
    }

    public final boolean isSubItem()
    {
        return subItem;
    }

    /** Marks the row as belonging to the row above it. */
    public final void setSubItem()
    {
        subItem = true;
    }

    public final boolean isActionStyle()
    {
        return actionStyle;
    }

    /** Marks the row as an action (a tap runs something) rather than a value. */
    public final void setActionStyle()
    {
        actionStyle = true;
    }

    public final String getExtra()
    {
        return extra;
    }

    public final void setExtra(String extra)
    {
        this.extra = extra;
    }
}
