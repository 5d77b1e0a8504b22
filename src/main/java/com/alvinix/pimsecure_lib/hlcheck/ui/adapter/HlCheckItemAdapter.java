/*
 * List adapter that draws HlCheckItem rows from the caller's list, which it keeps by reference.
 * Header items show only the bottom panel with the title and count; other items show the top panel
 * with a status icon, summary and detail. Views are reused through an ExpandableHolder stored as
 * the tag, so a reused view may carry the other kind's state, and both branches set the top and
 * bottom panel visibility explicitly.
 */
package com.alvinix.pimsecure_lib.hlcheck.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;
import com.alvinix.pimsecure_lib.item.ExpandableHolder;

import java.util.List;

public final class HlCheckItemAdapter extends BaseAdapter
{
    private LayoutInflater     inflater;
    private List<HlCheckItem> items;


    public HlCheckItemAdapter( Activity paramActivity, List<HlCheckItem> list )
    {
        items = list;
        inflater = LayoutInflater.from( paramActivity );
    }


    @Override
    public final int getCount()
    {
        return items.size();
    }


    @Override
    public final Object getItem( int paramInt )
    {
        return items.get( paramInt );
    }


    @Override
    public final long getItemId( int paramInt )
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public final View getView( int paramInt, View paramView, ViewGroup paramViewGroup )
    {
        HlCheckItem item = (HlCheckItem) getItem( paramInt );
        ExpandableHolder expandableHolder;

        // A recycled view already holds its holder as tag, set below when the view was first
        // inflated.
        if ( paramView != null )
        {
            expandableHolder = (ExpandableHolder) paramView.getTag();
        }
        else
        {
            paramView = inflater.inflate( R.layout.hlCheckListItem, null );

            expandableHolder = new ExpandableHolder();

            expandableHolder.topPanel = (LinearLayout) paramView.findViewById( R.id.itemTopPanel );
            expandableHolder.bottomPanel = (LinearLayout) paramView.findViewById( R.id.itemBottomPanel );

            expandableHolder.iconView = (ImageView) paramView.findViewById( R.id.itemIcon );
            expandableHolder.summaryView = (TextView) paramView.findViewById( R.id.itemSummary );
            expandableHolder.detailView = (TextView) paramView.findViewById( R.id.itemDetail );

            expandableHolder.titleView = (TextView) paramView.findViewById( R.id.titleText );

            expandableHolder.footerPanel = (LinearLayout) paramView.findViewById( R.id.itemFooter );
            expandableHolder.arrowView = (ImageView) paramView.findViewById( R.id.itemArrow );

            paramView.setTag( expandableHolder );
        }

        if ( item.isChecked() )
        {
            expandableHolder.topPanel.setVisibility( View.GONE );
            expandableHolder.bottomPanel.setVisibility( View.VISIBLE );

            // Renders as the title followed by the count in parentheses; for example a title Apps
            // with count 3 gives Apps(3).
            expandableHolder.titleView.setText( String.format( "%s(%d)", new Object[] {
                    item.getTitle(), Integer.valueOf( item.getCount() ) } ) );
        }
        else
        {
            expandableHolder.iconView.setImageResource( item.getStatusTitleRes() );

            expandableHolder.topPanel.setVisibility( View.VISIBLE );
            expandableHolder.bottomPanel.setVisibility( View.GONE );

            expandableHolder.summaryView.setText( item.getTitle() );
            expandableHolder.detailView.setText( item.getSubtitle() );

            // The footer is hidden when the next row is a header and shown otherwise, including on
            // the last row; for header, A, B, header, C the footer shows on A and C but not on B.
            if ( ( paramInt + 1 < items.size() ) && ( items.get( paramInt + 1 ).isChecked() ) )
            {
                expandableHolder.footerPanel.setVisibility( View.GONE );
            }
            else
            {
                expandableHolder.footerPanel.setVisibility( View.VISIBLE );
            }

            // Status 3, the safe icon, shows the detail text with no arrow; any other status shows
            // the arrow and hides the detail.
            if ( item.getStatus() == 3 )
            {
                expandableHolder.arrowView.setVisibility( View.GONE );
                expandableHolder.detailView.setVisibility( View.VISIBLE );
            }
            else
            {
                expandableHolder.arrowView.setVisibility( View.VISIBLE );
                expandableHolder.detailView.setVisibility( View.GONE );
            }
        }

        return paramView;
    }
}
