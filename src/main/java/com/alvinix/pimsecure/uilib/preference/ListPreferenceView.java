/*
 * A preference row whose choice list is described by parallel arrays: entries give item titles,
 * summaries give their second lines, and icons give optional images. show turns these into
 * ChoiceItems and opens a ChoiceDialog with the row's current title, the preselected index and the
 * stored item click listener. dismiss closes the last dialog shown. Enabling or disabling only
 * changes the stored flag and fades the row body, and show does nothing while the row is disabled.
 */
package com.alvinix.pimsecure.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;
import java.util.List;

public class ListPreferenceView extends BasePreferenceView {

    protected Context context;
    public ValueChangeListener listener;
    protected LinearLayout allArea;
    protected LinearLayout bodyArea;
    protected LinearLayout infoBody;
    protected TextView summaryView;
    protected TextView titleView;

    private boolean enabled = true;
 
    private String entries[];
    private String summaries[];
    private int icons[];
    protected View rootView;
    private LinearLayout baseLine;
    protected ImageView moreIcon;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Passed to the dialog as the preselected position; it defaults to 0.
     */
    private int selectedIndex;
    private CharSequence title = "";
    private CharSequence summaryText = "";
    private CharSequence defaultText = "";
    private CharSequence extraText;
    private ChoiceDialog dialog;
    protected TextView valueView;

    public ListPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Each constructor inflates layout_preference_list without a parent, binds its child views
        // and adds the root so it fills this row.
        rootView = inflateRootView();
        bindViews(rootView);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }

    public ListPreferenceView(Context context) {
        super(context);
        this.context = context;
        rootView = inflateRootView();
        bindViews(rootView);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private View inflateRootView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.layout_preference_list, null);
    }

    private void bindViews(View rootView) {
        bodyArea = (LinearLayout)rootView.findViewById(R.id.area_body);
        allArea = (LinearLayout)rootView.findViewById(R.id.area_all);
        infoBody = (LinearLayout)rootView.findViewById(R.id.info_body);
        titleView = (TextView)rootView.findViewById(R.id.title);
        summaryView = (TextView)rootView.findViewById(R.id.summary);
        valueView = (TextView)rootView.findViewById(R.id.tvnumber);
        moreIcon = (ImageView)rootView.findViewById(R.id.image_more);
        baseLine = (LinearLayout)rootView.findViewById(R.id.preference_base_line);
    }

    public final void show() {

        // Uses the overridden isEnabled, so only the flag set through setEnabled counts.
        if (!isEnabled()) {
            return;
        }

        // Returns early only when both arrays are null. When entries is set, summaries must hold
        // at least as many elements, and so must icons if it is set.
        if (entries == null && summaries == null) {
            return;
        }

        List dataList = new ArrayList();
        // Example: entries {"On", "Off"}, summaries {"s1", "s2"} and icons null give two items
        // without icons.
        for (int i = 0; i < entries.length; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setTitle(entries[i]);
            item.setSummary(summaries[i]);
            if (icons != null)
                item.setIcon(icons[i]);
            dataList.add(item);
        }

        dialog = new ChoiceDialog(context);
        // The dialog title is the text currently in titleView.
        dialog.setTitle(titleView.getText().toString());
        dialog.setItems(dataList, selectedIndex);
        dialog.setOnItemClickListener(itemClickListener);
        // The new dialog replaces the stored one, so dismiss affects only the latest.
        dialog.show();
    }

    public final void dismiss() {
        // Requires a prior show, since dialog is only assigned there.
        dialog.dismiss();
    }

    public final void setEntries(String[] entries) {
        this.entries = entries;
    }

    public final void setSummaries(String[] summaries) {
        this.summaries = summaries;
    }

    public final void setIcons(int[] icons) {
        this.icons = icons;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.listener = valueChangeListener;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getSummaryView() {
        return summaryView;
    }

    public final LinearLayout getBaseLine() {
        return baseLine;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // The flag is kept here, and View's own enabled state is not changed, since
        // super.setEnabled is never called.
        this.enabled = enabled;
        Animation animation;
        // Without a bound body area, only the flag changes. Disabling fades the body with
        // alpha_down and switches the background to list_item_bg_nopress; enabling reverses both.
        if (bodyArea != null) {
            if (!enabled) {
                animation = AnimationUtils.loadAnimation(context, R.anim.alpha_down);
                bodyArea.setAnimation(animation);
                this.allArea.setBackgroundResource(R.drawable.list_item_bg_nopress);
            } else {
                animation = AnimationUtils.loadAnimation(context, R.anim.alpha_up);
                bodyArea.setAnimation(animation);
                this.allArea.setBackgroundResource(R.drawable.list_item_bg);
            }
        }
    }

    public final void setExtraText(CharSequence etText) {
        // Only stored; nothing in this class shows it.
        this.extraText = etText;
    }

    public final void setSummary(CharSequence summary) {
        if (summaryView == null)
            return;

        // A null summary empties and hides the summary view.
        if (summary != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setText("");
            summaryView.setVisibility(View.GONE);
        }
    }

    public final void setTitle(CharSequence title) {
        if (titleView != null) {
            // The stored title and the shown text change only when titleView is bound.
            this.title = title;
            titleView.setText(this.title);
        }
    }

    public final ImageView getMoreIcon() {
        return moreIcon;
    }

    public final TextView getValueView() {
        return valueView;
    }
}
