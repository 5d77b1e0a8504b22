/*
 * Section-header row inflated from title_preference_view with a single title view. There is no
 * title setter; callers write through getTitleView.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

public class TitlePreferenceView extends BasePreferenceView {
    protected Context context;
    protected View rootView;
    protected TextView titleView;
    private CharSequence title = "";

    public TitlePreferenceView(Context $context) {
        super($context, "");
        context = $context;
        // The return value is dropped, but inflateLayout has already stored rootView before
        // addView uses it.
        inflateLayout();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
    }

    public TitlePreferenceView(Context $context, AttributeSet $attrs) {
        super($context, $attrs);
        context = $context;
        rootView = inflateLayout();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
    }

    /**
     * Binds titleView at inflation time, so both constructors get the view without a separate bind
     * step.
     */
    private View inflateLayout() {
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.title_preference_view, null, false);
        titleView = (TextView) rootView.findViewById(R.id.title);
        return rootView;
    }

    public final TextView getTitleView() {
        return titleView;
    }
}
