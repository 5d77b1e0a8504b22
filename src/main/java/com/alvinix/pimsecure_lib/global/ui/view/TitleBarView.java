/*
 * Title bar layout that inflates its own children into itself and keeps references, found by id,
 * to the 3D title text, the left icon and the left and right containers. The constructor takes an
 * AttributeSet, so the view is meant to be declared in XML.
 */
package com.alvinix.pimsecure_lib.global.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvinix.pimsecure_lib.R;

public class TitleBarView extends RelativeLayout
{
    private Context          context;
    private ImageView        leftIcon;
    private LinearLayout     leftContainer, rightContainer;
    private TextView3D       titleText;


    public TitleBarView( Context paramContext, AttributeSet paramAttributeSet )
    {
        super( paramContext, paramAttributeSet );

        context = paramContext;

        ( (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate(
                R.layout.titleBarView, this );

        // Each lookup returns null if the inflated layout lacks that id.
        titleText = (TextView3D) findViewById( R.id.titleText );
        leftIcon = (ImageView) findViewById( R.id.titleLeftIcon );
        leftContainer = (LinearLayout) findViewById( R.id.titleLeftContainer );
        rightContainer = (LinearLayout) findViewById( R.id.titleRightContainer );
    }

}
