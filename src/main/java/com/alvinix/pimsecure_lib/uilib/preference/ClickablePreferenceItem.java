package com.alvinix.pimsecure_lib.uilib.preference;

import android.view.View;

public final class ClickablePreferenceItem extends PreferenceItem
{
    /**
     * Sets the clickListener field inherited through PreferenceItem.
     */
    public final void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
