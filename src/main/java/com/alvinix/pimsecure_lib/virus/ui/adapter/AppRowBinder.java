package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.DrawableIds;
import com.alvinix.pimsecure_lib.IdRes;
import com.alvinix.pimsecure_lib.StringRes;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

/**
 * Fills the removed layout used for resolved apps.
 */
public final class AppRowBinder {

    /**
     * The button listener is taken from the adapter at bind time, so later changes reach only rows
     * bound afterwards.
     */
    public static void bindActionRow(ClickableAppAdapter profile, CoAppInfo appInfo, View rootView) {
        TextView tvStatus = (TextView) rootView.findViewById(IdRes.statusText);
        if (appInfo.checked) {
            tvStatus.setVisibility(View.VISIBLE);
            // For a checked dangerous-only app, neither text is set, so the status shows whatever
            // text the view already held.
            if (appInfo.isTrusted()) {
                tvStatus.setText(StringRes.trustedStatus);
            } else if (appInfo.isHidden()) {
                tvStatus.setText(StringRes.hiddenStatus);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        ImageView ivIcon = (ImageView) rootView.findViewById(IdRes.rowIcon);
        TextView tvName = (TextView) rootView.findViewById(IdRes.rowName);
        TextView tvVerion = (TextView) rootView.findViewById(IdRes.rowVersion);

        Button button = (Button) rootView.findViewById(IdRes.rowButton);
        button.setTag(appInfo);
        button.setOnClickListener(profile.getButtonListener());
        // This layout always uses the default icon and shows the unique key on the version line.
        ivIcon.setImageResource(DrawableIds.defaultAppIcon);
        tvName.setText(appInfo.getPackageName());
        tvVerion.setText(appInfo.getUniqueKey());
    }
}
