/*
 * Item-click handler for the boot-app screen that does nothing with the click; it only keeps a
 * reference to the activity it was made for.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final PrivacyAdvisorBootAppActivity activity;

    EmptyItemClickListener(PrivacyAdvisorBootAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
