/*
 * Groups the views of one list row in public fields: a CheckBoxView, a container, an icon, the
 * root view and three text views.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class ListRowHolder {
	public CheckBoxView checkBox;
	public LinearLayout container;
	public ImageView iconView;
	public View rootView;
	public TextView titleView;
	public TextView summaryView;
	public TextView valueView;
	
	public ListRowHolder() {
		super();
	}
}
