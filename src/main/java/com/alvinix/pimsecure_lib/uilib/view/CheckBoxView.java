/*
 * A toggle control drawn in one of three image styles fixed at construction: a large switch, a
 * plain check box or a small switch. A click flips isChecked and swaps the shown image, and if a
 * listener is set, passes it the clicked view tagged with the new Boolean state. setChecked
 * changes the state and image without notifying anyone. The switch styles keep separate on and off
 * ImageViews and swap which one is the only child, while the check box style changes one
 * ImageView's drawable.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvinix.pimsecure_lib.AttrIds;
import com.alvinix.pimsecure_lib.R;

public class CheckBoxView extends RelativeLayout implements View.OnClickListener
{
    public static final int SWITCH_CHECK = 0;

    public static final int NORMAL_CHECK = 1;

    public static final int SWITCH_CHECK_SMALL = 2;

    /**
     * A counter shared by all instances and pre-incremented, so the first view without an id gets
     * 701, the next 702.
     */
    public static int viewId = 700;

    protected boolean isChecked;
    private boolean isInvisible;
    /**
     * Chooses both which images init creates and which update method the click and setChecked
     * paths call.
     */
    private int mCheckType = SWITCH_CHECK;
    private int mImgResChecked;
    private int mImgResUnchecked;
    private View.OnClickListener mCheckListener;
    protected ImageView mImgViewCheckBox;
    private ImageView mImgViewSwitchOn;
    private ImageView mImgViewSwitchOff;
    private ImageView mImgViewSmallSwitchOn;
    private ImageView mImgViewSmallSwitchOff;

    public CheckBoxView(Context context, int checkType)
    {
        super(context);

        isChecked = false;

        setOnClickListener(this);

        mCheckType = checkType;

        init(context, checkType);
    }

    public CheckBoxView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        isChecked = false;

        setOnClickListener(this);

        // Reads one integer attribute as the check type, defaulting to SWITCH_CHECK when it is
        // absent.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[] { AttrIds.attrId });

        mCheckType = attributes.getInteger(0, SWITCH_CHECK);

        init(context, mCheckType);

        attributes.recycle();
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    /**
     * Does not call the click listener, so changing state from code gives no callback.
     */
    public void setChecked(boolean check)
    {
        isChecked = check;

        switch (mCheckType)
        {
        case SWITCH_CHECK:
            onSwitchCheckClick();
            break;
        case NORMAL_CHECK:
            changImageOnNormalCheck();
            break;
        case SWITCH_CHECK_SMALL:
            onSmaillSwitchCheckClick();
        default:
            break;
        }
    }

    private void init(Context context, int checkType)
    {
        mImgResChecked = R.drawable.checkboxChecked;
        mImgResUnchecked = R.drawable.checkboxUnchecked;

        // getId returns -1 (View.NO_ID) for a view created without an id, which then takes the
        // next counter value.
        if (getId() == -1)
        {
            setId(++viewId);
        }

        switch (checkType)
        {
        case SWITCH_CHECK:
            mImgViewSwitchOn = new ImageView(context);
            mImgViewSwitchOff = new ImageView(context);

            mImgViewSwitchOn.setImageResource(R.drawable.switchOn);
            mImgViewSwitchOff.setImageResource(R.drawable.switchOff);

            mImgViewSwitchOn.setId(5001);
            mImgViewSwitchOff.setId(5002);

            // Only the off image is added at first, matching the initial unchecked state.
            // onSwitchCheckClick swaps in the on image later.
            addView(mImgViewSwitchOff, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            break;
        case NORMAL_CHECK:
            mImgViewCheckBox = new ImageView(context);
            mImgViewCheckBox.setImageResource(R.drawable.checkboxUnchecked);
            addView(mImgViewCheckBox, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            break;
        case SWITCH_CHECK_SMALL:
            mImgViewSmallSwitchOn = new ImageView(context);
            mImgViewSmallSwitchOff = new ImageView(context);

            mImgViewSmallSwitchOn.setImageResource(R.drawable.smallSwitchOn);
            mImgViewSmallSwitchOff.setImageResource(R.drawable.smallSwitchOff);

            mImgViewSmallSwitchOn.setId(6001);
            mImgViewSmallSwitchOff.setId(6002);

            // As with the large switch, only the small off image starts attached.
            addView(mImgViewSmallSwitchOff, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View view)
    {
        if (!isInvisible)
        {
            if (isChecked)
            {
                isChecked = false;
            }
            else
            {
                isChecked = true;
            }

            switch (mCheckType)
            {
            case SWITCH_CHECK:
                onSwitchCheckClick();
                break;
            case NORMAL_CHECK:
                changImageOnNormalCheck();
                break;
            case SWITCH_CHECK_SMALL:
                onSmaillSwitchCheckClick();
                break;
            default:
                break;
            }

            if (mCheckListener != null)
            {
                // The listener reads the new state with (Boolean) view.getTag() from the same view
                // that onClick received.
                view.setTag(Boolean.valueOf(isChecked));
                mCheckListener.onClick(view);
            }
        }
    }

    public void setClickListener(View.OnClickListener listener)
    {
        mCheckListener = listener;
    }

    /**
     * Needs mImgViewCheckBox, which only the NORMAL_CHECK type creates. In this class it is called
     * only for that type.
     */
    protected void changImageOnNormalCheck()
    {
        if (isChecked)
        {
            mImgViewCheckBox.setImageResource(mImgResChecked);
        }
        else
        {
            mImgViewCheckBox.setImageResource(mImgResUnchecked);
        }
    }

    /**
     * removeAllViews drops every child, so exactly one of the two switch images is attached
     * afterwards. In this class it is called only for SWITCH_CHECK.
     */
    protected void onSwitchCheckClick()
    {
        removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (getChecked())
        {
            addView(mImgViewSwitchOn, params);
        }
        else
        {
            addView(mImgViewSwitchOff, params);
        }
    }

    /**
     * Works the same as onSwitchCheckClick, using the small switch images.
     */
    protected void onSmaillSwitchCheckClick()
    {
        removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (getChecked())
        {
            addView(mImgViewSmallSwitchOn, params);
        }
        else
        {
            addView(mImgViewSmallSwitchOff, params);
        }
    }

    public boolean getChecked()
    {
        return isChecked;
    }
}
