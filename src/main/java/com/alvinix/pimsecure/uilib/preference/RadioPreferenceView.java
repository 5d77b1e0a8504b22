/*
 * A preference row with a CheckBox switch, built from layout_preference_radio. The constructors
 * inflate the layout, bind the text views and the CheckBox, and add the root so it fills the row.
 * setChecked drives the CheckBox, while the title and summary come from string resources.
 */
package com.alvinix.pimsecure.uilib.preference;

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

/**
 * 带开关的 preference view
 */
public class RadioPreferenceView extends BasePreferenceView {

    protected Context context;
    protected LinearLayout allArea;
    protected LinearLayout bodyArea;
    private LinearLayout baseLine;
    protected TextView summaryView;
    protected TextView titleView;

    /**
     * Bound from item_radio. setChecked needs it, so the layout must contain that view.
     */
    private CheckBox radio;
    private boolean enabled = true;

    private CharSequence title = "";
    private CharSequence summary = "";

    protected LinearLayout infoBody;
    private CharSequence text;
    protected View rootView;

    public RadioPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = createRootView();
        bindViews(rootView);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }
    
    public RadioPreferenceView(Context context, CharSequence summary) {
        super(context);
        this.context = context;
        // Only stored in text; the summary view is not filled from it. The attribute constructor
        // leaves text null.
        this.text = summary;
        rootView = createRootView();
        bindViews(rootView);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }

    private View createRootView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.layout_preference_radio, null);
        return rootView;
    }

    private void bindViews(final View rootView) {
        bodyArea = (LinearLayout)rootView.findViewById(R.id.area_body);
        allArea = (LinearLayout)rootView.findViewById(R.id.area_all);
        infoBody = (LinearLayout)rootView.findViewById(R.id.info_body);
        titleView = (TextView)rootView.findViewById(R.id.title);
        summaryView = (TextView)rootView.findViewById(R.id.summary);

        baseLine = (LinearLayout)rootView.findViewById(R.id.preference_base_line);
        radio = (CheckBox)rootView.findViewById(R.id.item_radio);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Sets only this flag and the visuals below; the CheckBox is not touched here.
        this.enabled = enabled;
        Animation animation;
        if (bodyArea != null) {
            if (!enabled) {
                animation = AnimationUtils.loadAnimation(context, R.anim.alpha_down);
                bodyArea.setAnimation(animation);
                allArea.setBackgroundResource(R.drawable.list_item_bg_nopress);
            } else {
                animation = AnimationUtils.loadAnimation(context, R.anim.alpha_up);
                bodyArea.setAnimation(animation);
                allArea.setBackgroundResource(R.drawable.list_item_bg);
            }
        }
    }

    public final void setSummary(int resid) {
        // Non-positive ids are skipped. A valid id shows the text and records it in summary.
        if (resid <= 0 || summaryView == null)
            return;
        String temp = context.getString(resid);
        if (temp == null) {
            summaryView.setText("");
            summaryView.setVisibility(View.GONE);
            summary = "";
        } else {
            summaryView.setText(temp);
            summaryView.setVisibility(View.VISIBLE);
            summary = temp;
        }
    }

    public final void setTitle(int resid) {
        // Uses the same guard as setSummary: a non-positive id or an unbound titleView leaves the
        // title unchanged.
        if (resid <= 0 || titleView == null)
            return;
        title = context.getString(resid);
        titleView.setText(title);
    }

    /**
     * Changes only the CheckBox state; no listener is attached here.
     */
    public final void setChecked(boolean checked) {
        radio.setChecked(checked);
    }
}
