package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The view flipper of the screens' body (R.id.view_switcher). Some platform versions throw from
 * ViewFlipper.onDetachedFromWindow when its receiver was already unregistered; that case only
 * stops the flipping here instead of crashing the screen that closes.
 */
public class ComodoViewFlipper extends ViewFlipper {

    public ComodoViewFlipper(Context context) {
        super(context);
    }

    public ComodoViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }
}
