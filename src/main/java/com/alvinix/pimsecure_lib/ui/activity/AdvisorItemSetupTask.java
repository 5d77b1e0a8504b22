/*
 * Runnable that turns one inflated container into a clickable permission item and appends it to a
 * parent layout. All views and the PermissionInfo come in through the constructor and are only
 * read here. It changes views, so it belongs on the UI thread. Once it has run, a click on the
 * container goes to AdvisorItemClickListener, which opens that item's screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pimsecure_lib.R;

final class AdvisorItemSetupTask implements Runnable {
    final PrivacyAdvisorActivity activity;
    private final ImageView arrowView;
    private final TextView titleView;
    private final LinearLayout container;
    private final PermissionInfo item;
    private final ImageView iconView;
    private final LinearLayout parentLayout;
    private final LinearLayout rowLayout;

    AdvisorItemSetupTask(PrivacyAdvisorActivity activity, LinearLayout container2, ImageView arrowView2, LinearLayout rowLayout2, LinearLayout parentLayout2, ImageView iconView2, PermissionInfo item2, TextView titleView2) {
        this.activity = activity;
        this.container = container2;
        this.arrowView = arrowView2;
        this.rowLayout = rowLayout2;
        this.parentLayout = parentLayout2;
        this.iconView = iconView2;
        this.item = item2;
        this.titleView = titleView2;
    }

    public final void run() {
        // The item shows its indicator instead of the arrow.
        this.container.findViewById(R.id.itemIndicator).setVisibility(View.VISIBLE);
        this.arrowView.setVisibility(View.GONE);
        this.rowLayout.setBackgroundResource(R.drawable.itemBackground);
        this.parentLayout.addView(this.container);
        // A left padding of 20 pixels indents the icon, whose resource id comes from getOrderBy
        // rather than from a separate icon field.
        this.iconView.setPadding(20, 0, 0, 0);
        this.iconView.setImageResource(this.item.getOrderBy());
        this.titleView.setText(this.item.getName());
        // The listener keeps this task as its parent so it can reach the activity at click time.
        this.container.setOnClickListener(new AdvisorItemClickListener(this, this.item));
    }
}
