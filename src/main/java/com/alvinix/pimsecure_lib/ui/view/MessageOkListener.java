/*
 * Handles the ok button of MessageDialog. It removes the overlay, then records the number in
 * FilterDao's black list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.database.Cursor;
import android.view.View;

import com.alvinix.pim.filter.FilterDao;

final class MessageOkListener implements View.OnClickListener {
    final MessageDialog owner;
    private final String query;

    MessageOkListener(MessageDialog owner, String query) {
        super();
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
        // update the first matching black-list entry, or add a new one
        FilterDao dao = new FilterDao(this.owner.context);
        dao.open();
        Cursor cursor = dao.queryBlack();
        boolean updated = false;
        if(cursor.moveToFirst()) {
            while(true) {
                if(cursor.getString(1).contains(this.query)) {
                    // Column 0 is parsed as the row id with Integer.parseInt. updated takes the
                    // DAO's result, so a false return also falls through to the insert below.
                    updated = dao.updateBlackCall(Integer.parseInt(cursor.getString(0)), 1);
                    break;
                }
                else {
                    if(cursor.moveToNext()) {
                        continue;
                    }

                    break;
                }
            }
        }

        cursor.close();
        dao.close();
        // For example, a query of "123" with a stored "99123" updates that row. If no row contains
        // "123", a new entry is inserted through a second FilterDao.
        if(!updated) {
            FilterDao insertDao = new FilterDao(this.owner.context);
            insertDao.open();
            insertDao.insertBlack(this.query, "", 1, 0);
            insertDao.close();
        }
    }
}
