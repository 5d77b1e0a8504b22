/*
 * Row of page-indicator dots, one ImageView per page, with the selected image on the current page.
 * setPageCount rebuilds all the dots and gives each the id of its page index; setCurrentPage then
 * finds dots by those ids and swaps their images. The current page is remembered, so it can be set
 * before or after the count.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;

public class PagePointlView extends LinearLayout
{

    public PagePointlView(Context context)
    {
        super(context);
        this.context = context;
    }
    
    public PagePointlView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        this.context = context;
    }

    public final void setPageCount(int i)
    {
        pageCount = i;
        removeAllViews();
        for(int j = 0; j < pageCount; j++)
        {
            ImageView imageview = new ImageView(context);
            imageview.setId(j);
            if(j == currentPage)
                imageview.setImageResource(R.drawable.page_point_selected);
            else
                imageview.setImageResource(R.drawable.page_point_normal);
            addView(imageview);
        }

    }

    public final void setCurrentPage(int i)
    {
        currentPage = i;
        for(int j = 0; j < pageCount; j++)
        {
            ImageView imageview = (ImageView)findViewById(j);
            // A page outside 0 to pageCount - 1 leaves every dot unselected.
            if(j == i)
                imageview.setImageResource(R.drawable.page_point_selected);
            else
                imageview.setImageResource(R.drawable.page_point_normal);
        }
    }
    
    private int pageCount;
    private int currentPage;
    private Context context;
}
