package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * OK of the add-to-white-list dialog of a blocked-call row: the number leaves the black list, if
 * it is there, and is put on the white list (an existing white entry only gets the new name).
 */
final class AddWhiteConfirmListener implements View.OnClickListener {
	final ActionListAdapter2 adapter;
	private final String number;
	private final String name;
	private final BaseDialog dialog;

	AddWhiteConfirmListener(ActionListAdapter2 adapter, String number, String name, BaseDialog dialog) {
		this.adapter = adapter;
		this.number = number;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		FilterDao dao = new FilterDao(adapter.context);
		dao.open();
		CodedItem black = dao.findBlackByNumber(number);
		if (black != null) {
			dao.deleteBlack(black.code2);
		}
		dao.upsertWhite(number, name);
		dao.close();
		dialog.dismiss();
	}
}
