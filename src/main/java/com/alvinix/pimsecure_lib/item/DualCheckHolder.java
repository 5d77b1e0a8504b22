/*
 * Keeps references to a row's icon, title and summary, two RelativeLayout panels and four check
 * boxes, with no behavior.
 */
package com.alvinix.pimsecure_lib.item;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DualCheckHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView summaryView;
	public RelativeLayout firstPanel;
	public CheckBox firstCheck;
	public CheckBox secondCheck;
	public RelativeLayout secondPanel;
	public CheckBox thirdCheck;
	public CheckBox fourthCheck;
}
