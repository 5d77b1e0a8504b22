/*
 * Home screen tile made of a title, an icon and a badge, inflated from one layout into the view
 * itself. In debug mode the whole tile takes clicks and the icon is a plain image. Otherwise the
 * icon gets a state-list drawable built from two resources and is the only click target. setIcon
 * must run before setOnClickListener, because the listener goes to the icon only if the icon is
 * already clickable.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinix.pim.thumb.SelectorDrawables;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

public class MainHomeItemButton extends RelativeLayout
{

    public MainHomeItemButton(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }
    
    public MainHomeItemButton(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        // Passing this as the parent attaches the layout to this view, and inflate then returns
        // this view, so rootView is the tile itself.
        rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_home_item_button, this);
        titleView = (TextView)rootView.findViewById(R.id.item_title);
        iconView = (ImageView)rootView.findViewById(R.id.item_icon);
        badgeView = (ImageView)rootView.findViewById(R.id.item_badge);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.item_content);
    }

    public final void setTitle(int i)
    {
        titleView.setText(i);
    }
    
    public final void setIcon(int i, int j)
    {
        if(ComodoPimApplication.debugMode)
        {
            iconView.setImageResource(i);
            iconView.setClickable(false);
        } else
        {
            StateListDrawable statelistdrawable = SelectorDrawables.createStateListDrawable(context, i, j, j, i);
            iconView.setImageDrawable(statelistdrawable);
            iconView.setClickable(true);
        }
        // Turns off clicks on the tile itself; the last branch of setOnClickListener makes it
        // clickable again.
        rootView.setClickable(false);
    }
    
    public final void setBadge()
    {
        badgeView.setImageResource(R.drawable.home_item_badge);
    }
    
    public final TextView getTitleView()
    {
        return titleView;
    }

    public final ImageView getIconView()
    {
        return iconView;
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener onclicklistener)
    {
        if(ComodoPimApplication.debugMode)
            super.setOnClickListener(onclicklistener);
        else
        if(iconView.isClickable())
        {
            // The icon is tagged with the tile, so a handler receiving the icon can reach the tile
            // through getTag().
            iconView.setTag(rootView);
            iconView.setOnClickListener(onclicklistener);
        } else
        {
            rootView.setTag(rootView);
            super.setOnClickListener(onclicklistener);
        }
    }
    
    private Context context;
    private View rootView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private ImageView iconView;
    private ImageView badgeView;
}
