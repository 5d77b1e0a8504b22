/*
 * Forwards a click on an APK row to the owning activity's appView, passing along the image view it
 * was built with.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;

final class ApkImageClickListener implements View.OnClickListener {

    final SoftwareManagerApkActivity activity;

    private final ImageView imageView;

    ApkImageClickListener(SoftwareManagerApkActivity sMAA, ImageView imageView) {
        activity = sMAA;

        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // The stored imageView is passed, not the clicked view, so one row's listener always
        // reports that row's image.
        activity.appView.onViewClicked(imageView);
    }

}
