/*
 * Collapses or expands panelOne and swaps the arrow icon to match. Only expanding starts the
 * reload thread, so collapsing triggers no loading.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.alvinix.pimsecure_lib.R;

final class BoxToggleClickListener implements View.OnClickListener {
    final PrivacyAdvisorActivity activity;
    private final ImageView arrowIcon;

    BoxToggleClickListener(PrivacyAdvisorActivity activity2, ImageView arrowIcon2) {
        this.activity = activity2;
        this.arrowIcon = arrowIcon2;
    }

    public final void onClick(View v) {
        if (this.activity.panelOne.getVisibility() == View.VISIBLE) {
            this.activity.panelOne.setVisibility(View.GONE);
            this.arrowIcon.setImageResource(R.drawable.arrowCollapsed);
            return;
        }
        this.activity.panelOne.setVisibility(View.VISIBLE);
        this.arrowIcon.setImageResource(R.drawable.arrowExpanded);
        // The reload starts after the panel is made visible, each time the panel is opened.
        PrivacyAdvisorActivity.startReloadThread(this.activity);
    }
}
