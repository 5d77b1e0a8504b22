package com.alvinix.pimsecure_lib.uilib.preference;

import android.view.View;

public final class ClickPreference extends PreferenceItem
{
    /**
     * Sets the clickListener field inherited through PreferenceItem.
     */
    public final void setOnClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
