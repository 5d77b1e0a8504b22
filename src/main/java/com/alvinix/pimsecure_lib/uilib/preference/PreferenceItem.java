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
     * Starts as View.GONE. Only resetVisibility changes it, and only to View.VISIBLE, so this
     * class never turns it back to GONE.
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

    public final int getVisibility()
    {
        return visibility;
    }

    public final void resetVisibility()
    {
        visibility = View.VISIBLE;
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
