/*
 * Common LinearLayout base for the preference rows, offering both the plain constructor and the
 * XML attribute constructor.
 */
package com.alvinix.pimsecure.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BasePreferenceView extends LinearLayout {
    
    public BasePreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BasePreferenceView(Context context) {
        super(context);
    }
}
