/*
 * Caches a boot-app row's child views so the adapter looks them up once per inflation, not on
 * every bind; the byte argument is ignored.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class BootAppViewHolder {
    final PrivacyAdvisorBootAppActivity activity;

    ImageView iconView;

    TextView labelView;

    ImageView statusView;

    private BootAppViewHolder(PrivacyAdvisorBootAppActivity activity) {
        this.activity = activity;
    }

    BootAppViewHolder(PrivacyAdvisorBootAppActivity activity, byte b) {
        this( activity);
    }
}
