/*
 * Base preference row built in its constructor: inflateLayout creates the layout, bindViews looks
 * up the title, summary and layout views, and the root is added to fill this LinearLayout.
 * Subclasses change the layout or bind more views by overriding these two methods. The overrides
 * run inside this constructor, before the subclass's own field initializers. setEnabled animates
 * the row and swaps its background, and the summary and title setters update the bound views.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

public class PreferenceView extends BasePreferenceView {
    protected Context context;
    protected View rootView;
    protected TextView titleView;
    protected TextView summaryView;    
    protected LinearLayout contentLayout;
    protected LinearLayout animatedLayout;
    protected LinearLayout footerLayout;
    private LinearLayout accessoryLayout;
    private boolean enabled = true;
    private boolean hidden;
    private CharSequence description;
    private CharSequence titleText = "";
    private CharSequence summaryText = "";

    public PreferenceView(Context $context, CharSequence $title) {
        super($context, $title);
        context = $context;
        description = $title;
        // inflateLayout and bindViews are overridable and run here, so a subclass override must
        // not rely on its own initialized fields.
        rootView = inflateLayout();
        bindViews(rootView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
    }

    public PreferenceView(Context $context, AttributeSet $attrs) {
        super($context, $attrs);
        context = $context;
        description = "";
        rootView = inflateLayout();
        bindViews(rootView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
    }

    /**
     * Returns the inflated root and also stores it; the caller stores the same view again.
     */
    public View inflateLayout() {
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.preference_view, null, false);
        return rootView;
    }

    /**
     * Ids missing from the layout leave their fields null, which is why setEnabled and the setters
     * check for null.
     */
    public void bindViews(View $rootLayout) {
        animatedLayout = (LinearLayout) $rootLayout.findViewById(R.id.animated_layout);
        contentLayout = (LinearLayout) $rootLayout.findViewById(R.id.content_layout);
        footerLayout = (LinearLayout) $rootLayout.findViewById(R.id.footer_layout);
        titleView = (TextView) $rootLayout.findViewById(R.id.title);
        summaryView = (TextView) $rootLayout.findViewById(R.id.summary);
        accessoryLayout = (LinearLayout) $rootLayout.findViewById(R.id.accessory_layout);
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getSummaryView() {
        return summaryView;
    }

    public final LinearLayout getAccessoryLayout() {
        return accessoryLayout;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean $enabled) {
        enabled = $enabled;
        // Skipped for layouts without animated_layout; contentLayout is assumed to exist whenever
        // animatedLayout does.
        if (animatedLayout != null) {
            Animation animation;
            if (!$enabled) {
                animation = AnimationUtils.loadAnimation(context, R.anim.preference_disable);
                animatedLayout.setAnimation(animation);
                contentLayout.setBackgroundResource(R.drawable.preference_disabled_bg);
            } else {
                animation = AnimationUtils.loadAnimation(context, R.anim.preference_enable);
                animatedLayout.setAnimation(animation);
                contentLayout.setBackgroundResource(R.drawable.preference_enabled_bg);
            }
        }
    }

    /**
     * Only the accessory layout is hidden; the title and summary stay on screen.
     */
    public final void hide() {
        hidden = true;
        accessoryLayout.setVisibility(View.GONE);
    }

    public final void setSummaryResId(int $resId) {
        // Ids of 0 or below, and rows with no summary view, are ignored.
        if ($resId > 0 && summaryView != null) {
            String buff = context.getString($resId);
            // A null string clears and hides the summary instead of showing it.
            if (buff == null) {
                summaryView.setText("");
                summaryView.setVisibility(View.GONE);
                summaryText = "";
            } else {
                summaryView.setText(buff);
                summaryView.setVisibility(View.VISIBLE);
                summaryText = buff;
            }
        }
    }

    /**
     * A null value hides the summary and clears it. An empty string still shows the view.
     * summaryText is not updated here.
     */
    public final void setSummary(CharSequence $title) {
        if (summaryView != null) {
            if ($title != null) {
                summaryView.setText($title);
                summaryView.setVisibility(View.VISIBLE);
            } else {
                summaryView.setText("");
                summaryView.setVisibility(View.GONE);
            }
        }

    }

    public final void setTitleResId(int $resId) {
        // Ids of 0 or below are ignored; the resolved string is also kept in titleText.
        if ($resId > 0 && titleView != null) {
            titleText = context.getString($resId);
            titleView.setText(titleText);
        }
    }
}
