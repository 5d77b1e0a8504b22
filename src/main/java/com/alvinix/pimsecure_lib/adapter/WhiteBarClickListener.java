package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

/**
 * "Add to white list" strip of a blocked-call row: asks for confirmation with the row's number and
 * name.
 */
final class WhiteBarClickListener implements View.OnClickListener {
	final ActionListAdapter2 adapter;
	private final int id;
	private final String number;
	private final String name;

	WhiteBarClickListener(ActionListAdapter2 adapter, int id, String number, String name) {
		this.adapter = adapter;
		this.id = id;
		this.number = number;
		this.name = name;
	}

	@Override
	public final void onClick(View v) {
		adapter.showAddToWhiteListDialog(number, name);
	}
}
