/*
 * Caches one permission row's views so PermissionAdapter looks them up only on inflation; the
 * adapter fills the fields after construction.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PermissionViewHolder {
    final PrivacyAdvisorAppPermissionActivity activity;
    Button allowButton;
    Button askButton;
    Button denyButton;
    LinearLayout detailsLayout;
    ImageView icon;
    ImageView levelIcon;
    TextView title;

    private PermissionViewHolder(PrivacyAdvisorAppPermissionActivity activity2) {
        this.activity = activity2;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    PermissionViewHolder(PrivacyAdvisorAppPermissionActivity activity2, byte b) {
        this(activity2);
    }
}
