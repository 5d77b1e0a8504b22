/*
 * Opens a confirmation dialog for one action row, wiring the positive button to ConfirmOkListener
 * and the neutral button to DismissListener; itemId is the row's code3, which the confirm deletes.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ItemClickListener implements View.OnClickListener {
	public ItemClickListener(ActionListAdapter actionlistadapter,
			int code3) {
		owner = actionlistadapter;
		itemId = code3;
	}

	@Override
	public final void onClick(View view) {
		BaseDialog baseDialog_Dialog = new BaseDialog(this.owner.context);
		baseDialog_Dialog.setTitle(R.string.ep);
		baseDialog_Dialog.setMessage(this.owner.context.getString(R.string.eE));
		baseDialog_Dialog.setPositiveButton(R.string.mP, new ConfirmOkListener(this, baseDialog_Dialog), 33);
		baseDialog_Dialog.setNeutralButton(R.string.gZ, new DismissListener(this, baseDialog_Dialog));
		baseDialog_Dialog.show();
	}

	/**
	 * ConfirmOkListener reads this as the keyword id it passes to deleteKeyword.
	 */
	int itemId;
	final ActionListAdapter owner;
}
