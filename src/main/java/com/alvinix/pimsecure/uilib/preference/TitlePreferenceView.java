/*
 * A title-only preference row. Either constructor inflates layout_perference_title, binds its
 * title view and adds the root so it fills the row. Callers change the title through getTitleView.
 */
package com.alvinix.pimsecure.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

/**
 * 只有标题
 */
public class TitlePreferenceView extends BasePreferenceView {

    protected Context context;
    protected TextView titleView;
    private CharSequence title = "";
    protected View rootView;

    public TitlePreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = createRootView();
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }
    
    public TitlePreferenceView(Context context) {
        super(context);
        this.context = context;
        rootView = createRootView();
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(rootView, lp);
    }
    
    private View createRootView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.layout_perference_title, null);
        // Binding happens inside createRootView here, with no separate bindViews step. titleView
        // is null only if the layout lacks R.id.title.
        titleView = (TextView)rootView.findViewById(R.id.title);
        return rootView;
    }
    
    public final TextView getTitleView() {
        return titleView;
    }
}
