/*
 * A Button styled by a numeric type. init sets an 80dp minimum width and the text size, then picks
 * a background drawable and text colour list by type. Besides default and home, the types form
 * dark, light and dialog families in 11-13, 21-23 and 31-33, each with normal, recommend and
 * warning variants. A button built in code gets its type from the constructor. One built from XML
 * reads its type, text size and text from attributes, and setType restyles it later.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.StyleableIds;

public class ButtonView extends Button
{
    public final static int TYPR_DEFAULT = 0;

    public final static int TYPR_HOME = 1;

    public final static int TYPR_DARK_NORMAL = 11;
    public final static int TYPR_DARK_RECOMMEND = 12;
    public final static int TYPR_DARK_WARNING = 13;

    public final static int TYPR_LIGHT_NORMAL = 21;
    public final static int TYPR_LIGHT_RECOMMEND = 22;
    public final static int TYPR_LIGHT_WARNING = 23;

    public final static int TYPR_DIALOG_NORMAL = 31;
    public final static int TYPR_DIALOG_RECOMMEND = 32;
    public final static int TYPR_DIALOG_WARNING = 33;

    private Context context;

    private int type;

    private float shadowRadio = 1.0f;
    private float shadowBaseX = 1.0f;
    private float shadowBaseY = 2.0f;

    /**
     * A pixel size from XML. It stays 0 when the button is built in code, which makes init fall
     * back to 18sp.
     */
    private float textSize;

    public ButtonView(Context context, int type)
    {
        super(context);

        this.context = context;
        this.type = type;

        init(type);
    }

    public ButtonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        TypedArray array = this.context.obtainStyledAttributes(attrs, StyleableIds.sliderAttrs);

        // Attribute index 2 is read with getColor, which returns a plain integer value as is, so
        // that number becomes the type; a missing attribute gives TYPR_DEFAULT. Index 1 is the
        // text size in pixels (-1 if absent), and index 0 is the text.
        type = array.getColor(2, TYPR_DEFAULT);
        textSize = array.getDimensionPixelSize(1, -1);

        String text = array.getString(0);

        array.recycle();

        init(type);

        if (text != null)
        {
            setText(text);
        }
    }

    /**
     * Re-runs init, so the minimum width and the background are recalculated while a text size
     * from XML is kept.
     */
    public void setType(int type)
    {
        this.type = type;

        init(type);
    }

    private void init(int type)
    {
        // Converts 80dp to pixels with rounding. At density 2.0, 80*2+0.5 = 160.5 truncates to
        // 160, and at 1.5 it gives 120.
        int minimumWidth = (int)(80.0f * context.getResources().getDisplayMetrics().density + 0.5f);

        setMinimumWidth(minimumWidth);

        // Only a positive XML size is used. Both the -1 default and the unset 0 select 18sp.
        if (textSize > 0)
        {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        else
        {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }

        setBackgroundAndTextColor();
    }

    private void setBackgroundAndTextColor()
    {
        // TYPR_DEFAULT and unknown types set only the dark-normal background and keep the current
        // text colour. Every other case also sets a colour state list.
        switch (type)
        {
        case TYPR_DEFAULT:
            setBackgroundResource(R.drawable.buttonDarkNormal);
            break;
        case TYPR_HOME:
            setBackgroundResource(R.drawable.buttonHome);
            setTextColor(context.getResources().getColorStateList(R.color.buttonText));
            break;
        case TYPR_DARK_NORMAL:
            setBackgroundResource(R.drawable.buttonDarkNormal);
            setTextColor(context.getResources().getColorStateList(R.color.buttonTextDarkNormal));
            break;
        case TYPR_DARK_RECOMMEND:
            setBackgroundResource(R.drawable.buttonDarkRecommend);
            setTextColor(context.getResources().getColorStateList(R.color.buttonText));
            break;
        case TYPR_DARK_WARNING:
            setBackgroundResource(R.drawable.buttonDarkWarning);
            setTextColor(context.getResources().getColorStateList(R.color.buttonTextDarkWarning));
            break;
        case TYPR_LIGHT_NORMAL:
            setBackgroundResource(R.drawable.buttonLightNormal);
            setTextColor(context.getResources().getColorStateList(R.color.buttonText));
            break;
        case TYPR_LIGHT_RECOMMEND:
            setBackgroundResource(R.drawable.buttonLightRecommend);
            setTextColor(context.getResources().getColorStateList(R.color.buttonText));
            break;
        case TYPR_LIGHT_WARNING:
            setBackgroundResource(R.drawable.buttonLightWarning);
            setTextColor(context.getResources().getColorStateList(R.color.buttonTextLightWarning));
            break;
        case TYPR_DIALOG_NORMAL:
            setBackgroundResource(R.drawable.buttonDialogNormal);
            setTextColor(context.getResources().getColorStateList(R.color.buttonTextDialogNormal));
            break;
        case TYPR_DIALOG_RECOMMEND:
            setBackgroundResource(R.drawable.buttonDialogRecommend);
            setTextColor(context.getResources().getColorStateList(R.color.buttonTextDialogRecommend));
            break;
        case TYPR_DIALOG_WARNING:
            setBackgroundResource(R.drawable.buttonDialogWarning);
            setTextColor(context.getResources().getColorStateList(R.color.buttonTextDialogWarning));
            break;
        default:
            setBackgroundResource(R.drawable.buttonDarkNormal);
        break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}
