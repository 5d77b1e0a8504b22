package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * After confirmation, deletes every black-list entry by its code2, then reloads the list.
 */
final class ClearBlackListListener implements OnClickListener {

	ClearBlackListListener(BlackListView parent, BaseDialog simpleDialog) {
		owner = parent;
		this.simpleDialog = simpleDialog;
	}

	@Override
	public final void onClick(View view) {
		FilterDao tFilterDao = new FilterDao(owner.hostActivity);
        tFilterDao.open();
        for(int i = 0; i < owner.items.size(); i++)
        {
            // Every entry in items must be a CodedItem or the cast throws; an empty list
            // only dismisses and reloads.
            CodedItem tCodedItem = (CodedItem) owner.items.get(i);
            tFilterDao.deleteBlack(tCodedItem.code2);
        }

        tFilterDao.close();
        simpleDialog.dismiss();
        owner.fetchData();
        owner.onMessageRefresh3();
	}

	final BlackListView owner;
	private final BaseDialog simpleDialog;
}
