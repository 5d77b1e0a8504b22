/*
 * Mirrors the first-box listener for the second box: checked stores 1 and unchecked 0 into the
 * item's level. The same value is saved with updateBlackSms by code2.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;

final class SecondaryCheckListener implements android.view.View.OnClickListener {

	final CheckableItemAdapter adapter;
	private int position;

	public SecondaryCheckListener(CheckableItemAdapter checkableitemadapter,
			int i) {
		super();
		adapter = checkableitemadapter;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		CodedItem codeditem;
		boolean flag;
		codeditem = (CodedItem) adapter.getItem(position);
		flag = ((CheckBox) view).isChecked();
		FilterDao filterdao = new FilterDao(adapter.context);
		filterdao.open();
		int i;
		if (flag)
			i = 1;
		else
			i = 0;
		codeditem.level = i;
		// The value is recomputed from flag rather than read from level; both give the same
		// number.
		filterdao.updateBlackSms(codeditem.code2, ((flag) ? 1 : 0));
		filterdao.close();
	}
}
