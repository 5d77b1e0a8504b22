/*
 * List item model for one option in a list-preference dialog. It holds the label that is shown as
 * the text, a summary, a checked flag and the int value parsed from the entry values.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import com.alvinix.pimsecure_lib.item.ListItem;

public final class OptionItem extends ListItem {
    private String label;
    private String summary;
    /**
     * False until setChecked is called.
     */
    private boolean checked;
    /**
     * Stays 0 when the preference has no entryValues.
     */
    private int value;

    public final void setValue(int $value) {
        this.value = $value;
    }

    public final void setLabel(String $label) {
        this.label = $label;
    }

    public final void setChecked(boolean $checked) {
        this.checked = $checked;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final String getText() {
        return label;
    }

    /** No option row has an icon: -1 hides the icon view. */
    public final int getIconRes() {
        return -1;
    }

    public final void setSummary(String $summary) {
        this.summary = $summary;
    }

    public final int getValue() {
        return this.value;
    }
}
