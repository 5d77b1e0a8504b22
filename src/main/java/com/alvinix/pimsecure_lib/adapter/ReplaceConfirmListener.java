/*
 * Handles replace when the number is in the white list. It deletes that white entry by code2, then
 * inserts the name and value into the black list with both flags 1, and dismisses the dialog. The
 * delete runs first, inside the same open DAO.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ReplaceConfirmListener implements android.view.View.OnClickListener {

	private final String name;
	private final String value;
	private final CodedItem entry;
	final SaveItemListener parent;
	private final BaseDialog dialog;

	ReplaceConfirmListener(SaveItemListener saveitemlistener,
			CodedItem codeditem, String s, String s1,
			BaseDialog basedialog) {
		super();
		parent = saveitemlistener;
		entry = codeditem;
		name = s;
		value = s1;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View v) {
		FilterDao filterdao = new FilterDao(parent.adapter.context);
		filterdao.open();
		filterdao.deleteWhite(entry.code2);
		filterdao.insertBlack(name, value, 1, 1);
		filterdao.close();
		dialog.dismiss();
	}

}
