/*
 * Collapses or expands panelTwo and swaps the toggle icon between the collapsed and expanded
 * arrows; unlike the panelOne toggle, expanding here starts no reload.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.alvinix.pimsecure_lib.R;

final class ExpandToggleClickListener implements View.OnClickListener {
    final PrivacyAdvisorActivity activity;
    private final ImageView toggleIcon;

    ExpandToggleClickListener(PrivacyAdvisorActivity activity2, ImageView toggleIcon2) {
        this.activity = activity2;
        this.toggleIcon = toggleIcon2;
    }

    public final void onClick(View v) {
        // A visible panel is hidden and the method returns early.
        if (this.activity.panelTwo.getVisibility() == View.VISIBLE) {
            this.activity.panelTwo.setVisibility(View.GONE);
            this.toggleIcon.setImageResource(R.drawable.arrowCollapsed);
            return;
        }
        // Reached only when the panel was hidden, so this branch expands it.
        this.activity.panelTwo.setVisibility(View.VISIBLE);
        this.toggleIcon.setImageResource(R.drawable.arrowExpanded);
    }
}
