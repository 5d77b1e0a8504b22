/*
 * ClickableAppAdapter calls this for removedLayout rows: it fills the status text, default icon,
 * name and unique key, and wires a button tagged with the CoAppInfo to the adapter's
 * buttonListener.
 */
package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

public final class AppRowBinder {

    public static void bindActionRow(ClickableAppAdapter profile, CoAppInfo appInfo, View rootView) {
        TextView tvStatus = (TextView) rootView.findViewById(R.id.statusText);
        // The status line shows only when checked, with isTrusted taking precedence over isHidden.
        if (appInfo.checked) {
            tvStatus.setVisibility(View.VISIBLE);
            if (appInfo.isTrusted()) {
                tvStatus.setText(R.string.trustedStatus);
            } else if (appInfo.isHidden()) {
                tvStatus.setText(R.string.hiddenStatus);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        ImageView ivIcon = (ImageView) rootView.findViewById(R.id.rowIcon);
        TextView tvName = (TextView) rootView.findViewById(R.id.rowName);
        TextView tvVerion = (TextView) rootView.findViewById(R.id.rowVersion);

        Button button = (Button) rootView.findViewById(R.id.rowButton);
        // The tag lets one shared listener tell which app was tapped.
        button.setTag(appInfo);
        button.setOnClickListener(profile.getButtonListener());
        // Always the default icon here, unlike the adapters' other rows.
        ivIcon.setImageResource(R.drawable.defaultAppIcon);
        tvName.setText(appInfo.getPackageName());
        tvVerion.setText(appInfo.getUniqueKey());
    }
}
