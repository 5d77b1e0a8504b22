/*
 * Row holder for SelectableListAdapter2 with an icon, a check box and two text views. The package
 * constructor ignores its byte argument and delegates to the private one.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

final class ViewHolder2 {

	final SelectableListAdapter2 owner;

	private ViewHolder2(SelectableListAdapter2 selectablelistadapter) {
		super();
		owner = selectablelistadapter;
	}

	ViewHolder2(SelectableListAdapter2 selectablelistadapter, byte byte0) {
		this(selectablelistadapter);
	}

	ImageView icon;
	CheckBoxView checkBox;
	TextView subtitle;
	TextView title;
}
