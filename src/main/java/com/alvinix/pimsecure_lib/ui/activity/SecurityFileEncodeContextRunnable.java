/*
 * Shows the encode result dialog using the static successCount and failureCount read at run time;
 * the stored context must be a SecurityFileEncodeActivity, or the cast throws.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;

final class SecurityFileEncodeContextRunnable implements Runnable {
    private final Context context;
    SecurityFileEncodeContextRunnable(final Context context) {  
        this.context = context;
    }

    @Override
    public final void run() {
        SecurityFileEncodeActivity.showResultDialog((SecurityFileEncodeActivity) this.context, 
                SecurityFileEncodeActivity.successCount, 
                SecurityFileEncodeActivity.failureCount);
    }
}
