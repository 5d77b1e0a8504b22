/*
 * Long-press menu action that passes its stored group and child positions to
 * PrivateCallView.showDeleteDialog; a child position of -1 stands for a group row.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

final class CallOptionsListener implements View.OnClickListener
{
	final PrivateCallView owner;

	private final int dataType;

	private final int group;

	CallOptionsListener(PrivateCallView owner, int dataType, int group)
	{
		this.owner = owner;
		this.dataType = dataType;
		this.group = group;
	}

	@Override
	public final void onClick(View v)
	{
		owner.showDeleteDialog(dataType, group);
	}
}
