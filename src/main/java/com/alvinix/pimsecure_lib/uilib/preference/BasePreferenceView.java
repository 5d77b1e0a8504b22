/*
 * LinearLayout base for the preference rows. The title constructor drops the title, so each
 * subclass stores and shows it itself.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BasePreferenceView extends LinearLayout {
	
	public BasePreferenceView(Context $context, CharSequence $title) {
		super($context);
	}
	
	public BasePreferenceView(Context $context, AttributeSet $attrs) {
		super($context, $attrs);	
	}
}
