/*
 * A title-and-summary preference row built from layout_perference_base. The constructors inflate
 * that layout, bind its child views through bindViews and add the root so it fills the row.
 * Summaries can be set from a resource id or from text, and setEnabled fades the body like the
 * other preference rows.
 */
package com.alvinix.pimsecure.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

/**
 * 这个view是 1:标题 2:描述
 */
public class PreferenceView extends BasePreferenceView {

    protected Context context;
    protected LinearLayout allArea;
    protected LinearLayout bodyArea;
    private LinearLayout baseLine;
    protected TextView summaryView;
    protected TextView titleView;

    private boolean enabled = true;

    private boolean visible;

    private CharSequence title = "";
    private CharSequence summary = "";

    protected LinearLayout infoBody;
    private CharSequence text;
    protected View rootView;

    public PreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.text = "";
        rootView = createRootView();
        bindViews(rootView);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }
    
    public PreferenceView(Context context, CharSequence summary) {
        super(context);
        this.context = context;
        // The summary passed here is kept only in text; the constructor does not put it into
        // summaryView.
        this.text = summary;
        rootView = createRootView();
        bindViews(rootView);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }

    /**
     * Stores the inflated view in rootView and also returns it; the constructor then assigns the
     * same view again.
     */
    public View createRootView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.layout_perference_base, null);
        return rootView;
    }
    
    /**
     * Public, overridable and called from the constructor, so an override runs before any subclass
     * field initializers.
     */
    public void bindViews(final View rootView) {
        bodyArea = (LinearLayout)rootView.findViewById(R.id.area_body);
        allArea = (LinearLayout)rootView.findViewById(R.id.area_all);
        infoBody = (LinearLayout)rootView.findViewById(R.id.info_body);
        titleView = (TextView)rootView.findViewById(R.id.title);
        summaryView = (TextView)rootView.findViewById(R.id.summary);

        baseLine = (LinearLayout)rootView.findViewById(R.id.preference_base_line);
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
        // Only this flag changes; View's own enabled state stays as it was.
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

    public final void hide() {
        // Only baseLine is hidden; the title and summary stay visible.
        this.visible = false;
        baseLine.setVisibility(View.GONE);
    }
    
    public final void setSummary(int resid) {
        // Ids of zero or below are ignored, as are calls made before summaryView is bound. For a
        // valid id, the text is shown and also recorded in summary.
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
    
    public final void setSummary(CharSequence str) {
        if (summaryView == null)
            return;

        // Null hides the summary view. Unlike the resource overload, this one leaves the summary
        // field unchanged.
        if (str != null) {
            summaryView.setText(str);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setText("");
            summaryView.setVisibility(View.GONE);
        }
    }

    public final void setDefaultTitle() {
        if (titleView != null) {
            // Always takes the same string resource, whatever was set before.
            title = context.getString(R.string.smsblockmode_userset_title);
            titleView.setText(title);
        }
    }
    
}
