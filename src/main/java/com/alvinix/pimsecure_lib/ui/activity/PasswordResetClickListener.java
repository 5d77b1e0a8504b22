/*
 * Ends the graphic password screen with a false result on click; GraphicsPasswordChecker uses the
 * same path with true on a match.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class PasswordResetClickListener implements View.OnClickListener {
    final PrivateSpaceCheckSdPasswordGraphicsInputActivity activity;

    PasswordResetClickListener(PrivateSpaceCheckSdPasswordGraphicsInputActivity graphicsInputActivity) {
        this.activity = graphicsInputActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithResult(false);
    }
}
