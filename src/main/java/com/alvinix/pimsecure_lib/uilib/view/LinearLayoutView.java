/*
 * A LinearLayout that blocks pressed and selected state from passing to its children. Both
 * dispatch methods forward the state only when allowDispatch is true, and that flag starts false
 * with no method here changing it. As a result, children keep their own pressed and selected state
 * while the layout's state still changes.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutView extends LinearLayout
{
    private boolean allowDispatch = false;

    public LinearLayoutView(Context context)
    {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed)
    {
        if (allowDispatch)
        {
            super.dispatchSetPressed(pressed);
        }
    }

    @Override
    public void dispatchSetSelected(boolean selected)
    {
        if (allowDispatch)
        {
            super.dispatchSetSelected(selected);
        }
    }
}
