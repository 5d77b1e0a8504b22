/*
 * A row of page indicator dots. setCount stores the number of pages, and updateSelection rebuilds
 * the row with one ImageView per page, using the selected drawable at index and the normal one
 * elsewhere. setCount alone draws nothing until updateSelection is called. With count 3 and index
 * 1 the row is normal, selected, normal, and an index out of range leaves every dot normal.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;

public class PageControlView extends LinearLayout
{
    private int count;

    private Context context;

    public PageControlView(Context context)
    {
        super(context);

        this.context = context;
    }

    public PageControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final void updateSelection(int index)
    {
        removeAllViews();

        for (int i = 0; i < count; i++)
        {
            ImageView image = new ImageView(context);

            if (i == index)
            {
                image.setImageResource(R.drawable.pageIndicatorSelected);
            }
            else
            {
                image.setImageResource(R.drawable.pageIndicatorNormal);
            }

            addView(image);
        }
    }
}
