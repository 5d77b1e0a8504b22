package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Hands the stored imageView to the current page's onViewClicked, whichever view was actually
 * clicked.
 */
final class SelectContactClickListener implements View.OnClickListener {
    final SelectContactActivity activity;
    private final ImageView imageView;

    SelectContactClickListener(final SelectContactActivity securitymainactivity, final ImageView imageview) {
        this.activity = securitymainactivity;
        imageView = imageview;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getCurrentPage().onViewClicked(this.imageView);
    }
}
