/*
 * Handles replace when the number is already black-listed. It updates that entry, found by code2,
 * with the new name and value while keeping its existing count and level, then dismisses the
 * dialog. It posts no message.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class OverwriteConfirmListener implements android.view.View.OnClickListener {

	private final String name;
	private final String value;
	private final CodedItem entry;
	final SaveItemListener parent;
	private final BaseDialog dialog;

	OverwriteConfirmListener(SaveItemListener saveitemlistener,
			CodedItem codeditem,
			String s, String s1, BaseDialog basedialog) {
		super();
		parent = saveitemlistener;
		entry = codeditem;
		name = s;
		value = s1;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View v) {
		FilterDao dao = new FilterDao(parent.adapter.context);
		dao.open();
		dao.updateBlack(entry.code2, name, value,
				entry.count, entry.level);
		dao.close();
		dialog.dismiss();
	}
}
