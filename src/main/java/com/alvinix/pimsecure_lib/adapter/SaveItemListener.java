/*
 * Confirm step for adding a number to the black list. It checks the white list first, then the
 * black list, looking up by name. A match opens a second dialog: its replace button goes to
 * ReplaceConfirmListener or OverwriteConfirmListener, and its keep button only dismisses. With no
 * match, the entry is inserted directly with both flags 1.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class SaveItemListener implements android.view.View.OnClickListener {

	/**
	 * Read only for its context, here and by the follow-up listeners through parent.
	 */
	final ActionListAdapter2 adapter;
	private final String name;
	private final String value;
	private final BaseDialog dialog;

	SaveItemListener(ActionListAdapter2 invisibleblacklistadapter,
			String s, String s1, BaseDialog basedialog) {
		super();
		adapter = invisibleblacklistadapter;
		name = s;
		value = s1;
		dialog = basedialog;
	}

	@Override
	public final void onClick(View v) {
		FilterDao dao;
		CodedItem whiteEntry;
		CodedItem blackEntry;
		dao = new FilterDao(adapter.context);
		dao.open();
		BaseDialog basedialog2;
		// The white list is checked first, so a number found in both lists gets the white-list
		// prompt.
		whiteEntry = dao.findWhiteByNumber(name);
		if (whiteEntry != null) {
			basedialog2 = new BaseDialog(adapter.context);
			basedialog2.setTitle(R.string.already_listed_title);
			basedialog2.setMessage(adapter.context.getString(R.string.already_in_white_list, new Object[] { name }));
			basedialog2.setPositiveButton(R.string.replace,
					new ReplaceConfirmListener(this, whiteEntry, name, value,
							basedialog2), 31);
			basedialog2.setNeutralButton(R.string.keep, new CancelDialogListener(this, basedialog2));
			basedialog2.show();
		} else {
			blackEntry = dao.findBlackByNumber(name);
			if (blackEntry != null) {
				basedialog2 = new BaseDialog(adapter.context);
				basedialog2.setTitle(R.string.already_listed_title);
				basedialog2.setMessage(adapter.context.getString(R.string.already_in_black_list, new Object[] { name }));
				basedialog2.setPositiveButton(R.string.replace,
						new OverwriteConfirmListener(this, blackEntry, name,
								value, basedialog2), 31);
				basedialog2.setNeutralButton(R.string.keep,
						new CancelDialogListener(this, basedialog2));
				basedialog2.show();
			} else
				dao.insertBlack(name, value, 1, 1);
		}
		// Closed even while a follow-up dialog is open; each follow-up listener opens its own DAO
		// when clicked.
		dao.close();
		// The first confirmation always closes; any follow-up dialog stays on screen.
		dialog.dismiss();
	}
}
