/*
 * Stores the first check box state on a CodedItem: checked becomes count 1 and unchecked becomes
 * 0. The value is set on the item in memory and saved with updateBlackCall by code2.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;

final class PrimaryCheckListener implements android.view.View.OnClickListener {

	final CheckableItemAdapter adapter;
	private int position;

	public PrimaryCheckListener(CheckableItemAdapter checkableitemadapter, int i) {
		super();
		adapter = checkableitemadapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		CodedItem codeditem;
		boolean flag;
		// Looks the item up by the position captured at bind time.
		codeditem = (CodedItem) adapter.getItem(position);
		flag = ((CheckBox) view).isChecked();
		FilterDao filterdao = new FilterDao(adapter.context);
		filterdao.open();
		int i;
		if (flag)
			i = 1;
		else
			i = 0;
		codeditem.count = i;
		filterdao.updateBlackCall(codeditem.code2, codeditem.count);
		filterdao.close();
	}
}
