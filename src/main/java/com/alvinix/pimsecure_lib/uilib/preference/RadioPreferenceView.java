/*
 * Preference row from radio_preference_view with a title, a summary and a check box. Unlike
 * PreferenceView, inflateLayout and bindViews are private, so a subclass cannot change the layout.
 * The constructors inflate and bind the views before adding the root to this LinearLayout. The
 * title and summary can be set from resource ids, and setEnabled animates the row and swaps its
 * background.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

public class RadioPreferenceView extends BasePreferenceView {
    protected Context context;
    protected View rootView;
    protected TextView titleView;
    protected TextView summaryView;
    protected LinearLayout contentLayout;
    protected LinearLayout animatedLayout;
    protected LinearLayout footerLayout;
    private LinearLayout accessoryLayout;
    private boolean enabled = true;
    private CharSequence description;
    private CharSequence titleText = "";
    private CharSequence summaryText = "";
    /**
     * Bound from check_box; setChecked assumes the layout provides it.
     */
    private CheckBox checkBox;

    /**
     * The title is only stored in description and is not written to titleView; use setTitleResId
     * to show one.
     */
    public RadioPreferenceView(Context $context, CharSequence $title) {
        super($context, $title);
        context = $context;
        description = $title;
        rootView = inflateLayout();
        bindViews(rootView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
    }

    /**
     * The XML constructor leaves description null.
     */
    public RadioPreferenceView(Context $context, AttributeSet $attrs) {
        super($context, $attrs);
        context = $context;
        rootView = inflateLayout();
        bindViews(rootView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                android.widget.LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
    }

    private View inflateLayout() {
        // The field is set here as well as being returned, and the constructor stores the same
        // view.
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.radio_preference_view, null, false);
        return rootView;
    }

    /**
     * Ids missing from the layout leave their fields null; only setEnabled, setSummaryResId and
     * setTitleResId check for that.
     */
    private void bindViews(View $rootLayout) {
        animatedLayout = (LinearLayout) $rootLayout.findViewById(R.id.animated_layout);
        contentLayout = (LinearLayout) $rootLayout.findViewById(R.id.content_layout);
        footerLayout = (LinearLayout) $rootLayout.findViewById(R.id.footer_layout);
        titleView = (TextView) $rootLayout.findViewById(R.id.title);
        summaryView = (TextView) $rootLayout.findViewById(R.id.summary);
        accessoryLayout = (LinearLayout) $rootLayout.findViewById(R.id.accessory_layout);
        checkBox = (CheckBox) $rootLayout.findViewById(R.id.check_box);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean $enabled) {
        enabled = $enabled;
        // Skipped when the layout has no animated_layout; contentLayout is assumed to exist
        // whenever animatedLayout does.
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

    public final void setSummaryResId(int $resId) {
        // Ids of 0 or below, and rows with no summary view, are ignored.
        if ($resId > 0 && summaryView != null) {
            String buff = context.getString($resId);
            // A null string clears and hides the summary and resets summaryText.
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

    public final void setTitleResId(int $resId) {
        // Ids of 0 or below are ignored; the string is also kept in titleText.
        if ($resId > 0 && titleView != null) {
            titleText = context.getString($resId);
            titleView.setText(titleText);
        }
    }

    /**
     * Changes the box state directly, without checking whether the row is enabled.
     */
    public final void setChecked(boolean $state) {
        checkBox.setChecked($state);
    }
}
