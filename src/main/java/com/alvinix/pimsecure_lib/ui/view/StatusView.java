/*
 * Selectable status row. onRefresh inflates the status_item layout into this view, binds the check
 * icon, icon image and title, then reapplies the stored selected flag; setSelectedState switches
 * the check's visibility, the icon drawable and the title colour. The setters and getTitle use the
 * views bound in onRefresh, so onRefresh must run before them.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;

public final class StatusView extends BaseLinearView {

    protected BaseUIActivity uiActivity;
    /**
     * Kept across re-inflation; onRefresh applies it to the new views.
     */
    private boolean selected = false;
    private View contentView;
    private ImageView iconImage;
    private Drawable inactiveDrawable;
    private Drawable activeDrawable;
    private TextView titleText;
    private ImageView checkIcon;

    public StatusView(BaseUIActivity uiActivity) {
        super(uiActivity);
        this.uiActivity = uiActivity;
    }

    @Override
    public final void onRefresh() {
        contentView = inflater.inflate(R.layout.status_item, null);
        // -1 is MATCH_PARENT for width and height, and weight 1 gives the row its share of spare
        // space in the parent.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                -1, -1);
        layoutparams.weight = 1.0F;
        addView(contentView, layoutparams);
        // These lookups search the content just added, so they must follow addView.
        checkIcon = (ImageView) findViewById(R.id.status_check);
        iconImage = (ImageView) findViewById(R.id.status_icon);
        titleText = (TextView) findViewById(R.id.status_title);
        setSelectedState(selected);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu) {
    }

    @Override
    public final boolean onCreateMenu(Menu menu) {
        return false;
    }

    @Override
    public final void onMenuItemSelected(MenuItem menuItem) {
    }

    @Override
    public final boolean onPrepareMenu(Menu menu) {
        return false;
    }

    @Override
    public final void onViewClicked(View view) {
    }

    public final void setSelectedState(boolean flag) {
        selected = flag;
        if (flag) {
            checkIcon.setVisibility(View.VISIBLE);
            iconImage.setImageDrawable(activeDrawable);
            titleText.setTextColor(uiActivity.getResources().getColor(
                    R.color.status_selected_text));
            int j = uiActivity.getResources().getColor(R.color.status_selected_text);
            int k = uiActivity.getResources().getColor(R.color.status_selected_highlight);
            int l = uiActivity.getResources().getColor(R.color.status_selected_shadow);
            // Radius 1 shadow shifted 2 pixels upward, coloured with status_selected_shadow.
            titleText.setShadowLayer(1.0F, 0.0F, -2F, l);
        } else {
            // INVISIBLE, unlike GONE, keeps the check's space in the layout.
            checkIcon.setVisibility(View.INVISIBLE);
            iconImage.setImageDrawable(inactiveDrawable);
            titleText.setTextColor(uiActivity.getResources().getColor(
                    R.color.status_normal_text));
        }
    }

    public final boolean isSelectedState() {
        return selected;
    }

    @Override
    public final boolean canClose() {
        return false;
    }

    public final void setTitle(CharSequence charsequence) {
        titleText.setText(charsequence);
    }

    public final void setTitleRes(int j) {
        // Takes a string resource id, not text.
        titleText.setText(j);
    }

    public final CharSequence getTitle() {
        return titleText.getText();
    }

    @Override
    public final ListView getListView() {
        // This view holds no list, so it returns null.
        return null;
    }
}
