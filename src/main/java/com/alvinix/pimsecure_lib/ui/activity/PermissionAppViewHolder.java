/*
 * Holds a permission row's child views, found once by the adapter after inflation and reused on
 * every bind. PermissionExpandClickListener also keeps one to toggle that row's option panel; the
 * byte constructor argument is ignored.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PermissionAppViewHolder {
    final PrivacyAdvisorPermissionAppActivity activity;

    ImageView iconView;

    TextView labelView;

    LinearLayout expandPanel;

    ImageView statusView;

    Button firstButton;

    Button secondButton;

    Button thirdButton;

    private PermissionAppViewHolder(PrivacyAdvisorPermissionAppActivity activity) {
        this.activity = activity;
    }

    PermissionAppViewHolder(PrivacyAdvisorPermissionAppActivity activity, byte b) {
        this(activity);
    }
}
