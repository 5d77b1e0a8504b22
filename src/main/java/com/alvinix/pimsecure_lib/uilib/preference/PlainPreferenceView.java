/*
 * PreferenceView that inflates list_preference_view instead of preference_view. The superclass
 * bindViews then finds the same ids in this layout.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alvinix.pimsecure_lib.R;

public final class PlainPreferenceView extends PreferenceView {
    public PlainPreferenceView(Context $context, CharSequence $title) {
        super($context, $title);
    }

    @Override
    public final View inflateLayout() {
        // Runs from the superclass constructor, which stores the same root again and adds it to
        // the row.
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_preference_view, null, false);
        return rootView;
    }
}
