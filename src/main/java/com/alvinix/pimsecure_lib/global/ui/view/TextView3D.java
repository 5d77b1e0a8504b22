/*
 * Compound view that inflates a layout with three TextViews and gives all of them the same text,
 * plus an optional pixel size, read from XML attributes. The top and bottom copies also take the
 * optional color, while the third keeps a vertical gray gradient shader on its paint instead of a
 * color.
 */
package com.alvinix.pimsecure_lib.global.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.StyleableIds;

public class TextView3D extends RelativeLayout
{
    private Context  context;
    private TextView textGradient, textTop, textBottom;


    public TextView3D( Context paramContext, AttributeSet paramAttributeSet )
    {
        super( paramContext, paramAttributeSet );

        context = paramContext;

        ( (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate(
                R.layout.textView3d, this );

        textTop = (TextView) findViewById( R.id.text3dTop );
        textBottom = (TextView) findViewById( R.id.text3dBottom );
        textGradient = (TextView) findViewById( R.id.text3dGradient );

        // Light gray at alpha 238; it is both the first and last gradient stop, with a darker gray
        // at alpha 187 between them.
        final int color = Color.argb( 238, 238, 238, 238 );

        // Vertical gradient from y=10 to y=45 px of the text paint, with stops at 15%, 55% and
        // 100% of that span; CLAMP repeats the end colors above and below it.
        final LinearGradient linearGradient = new LinearGradient( 0.0F, 10.0F, 0.0F, 45.0F, new int[] {
                color, Color.argb( 187, 187, 187, 187 ), color }, new float[] { 0.15F, 0.55F, 1.0F },
                Shader.TileMode.CLAMP );

        textGradient.getPaint().setShader( linearGradient );

        // Set the values when exists.
        TypedArray array = paramContext.obtainStyledAttributes( paramAttributeSet,
                StyleableIds.toggleAttrs );

        // -1 means the text size was not set.
        float size = array.getDimensionPixelSize( 1, -1 );
        // -1 is also opaque white as a color, so hasValue(2) below, not this default, decides
        // whether a color was given.
        int txtColor = array.getColor( 2, -1 );
        String text = array.getString( 0 );

        if ( size != -1 )
        {
            textTop.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
            textBottom.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
            textGradient.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
        }

        if ( array.hasValue( 2 ) )
        {
            textTop.setTextColor( txtColor );
            textBottom.setTextColor( txtColor );
        }

        textTop.setText( text );
        textBottom.setText( text );
        textGradient.setText( text );

        array.recycle();
    }
}
