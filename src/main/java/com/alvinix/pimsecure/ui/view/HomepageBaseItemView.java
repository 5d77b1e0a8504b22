/*
 * A LinearLayout base for homepage item views that keeps its context and a layout inflater and
 * passes clicks on to a stored listener. setOnClickListener only stores the listener and does not
 * register it with View, so it is called only when this object is set as some view's
 * OnClickListener and onClick forwards the event. Nothing here assigns the TextView fields, so
 * they stay null.
 */
package com.alvinix.pimsecure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomepageBaseItemView extends LinearLayout implements OnClickListener
{
    /** ui context **/
    protected Context context = null;

    /** layout inflater **/
    protected LayoutInflater inflater = null;

    /** listener for this view **/
    protected OnClickListener clickListener = null;

    protected TextView titleView = null;

    protected TextView valueView = null;

    protected TextView subtitleView = null;

    protected TextView detailView = null;

    protected TextView footerView = null;

    /**
     * constructor
     * @param context context
     * @param attrs AttributeSet
     */
    public HomepageBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {       
        // With no listener stored, the click is ignored.
        if(null != clickListener) {
            clickListener.onClick(v);
        }
    }
}
