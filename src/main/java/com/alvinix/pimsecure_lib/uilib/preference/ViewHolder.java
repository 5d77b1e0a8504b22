/*
 * Caches a row's label, icon and check box views so OptionItemAdapter can bind a recycled row
 * without looking them up again.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    TextView label;
    ImageView icon;
    CheckBox check;
}
