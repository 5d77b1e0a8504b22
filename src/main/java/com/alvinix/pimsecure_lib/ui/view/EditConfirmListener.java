/*
 * Confirm handler for the edit-keyword dialog: it trims the field's text and rejects blank input
 * with a toast. An unchanged name closes the dialog without writing. Otherwise it renames the
 * keyword by id unless the new name already exists, then reloads the owning list.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.SimpleItem;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class EditConfirmListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String s = inputField.getText().toString().trim();
        if (s.length() > 0) {
            // Without this early exit, findKeyword would find the keyword's own stored name and
            // the unchanged text would be refused as a duplicate.
            if (s.equals(keywordItem.name)) {
                dialog.dismiss();
                return;
            }
            FilterDao filterdao = new FilterDao(owner.uiActivity);
            filterdao.open();
            // A clash with another stored keyword only shows a toast; the dialog stays open for
            // correction.
            if (filterdao.findKeyword(s) == null) {
                filterdao.updateKeyword(keywordId, s);
                filterdao.close();
                dialog.dismiss();
                owner.fetchData();
                owner.onMessageRefresh();
            } else {
                filterdao.close();
                Toast.makeText(owner.uiActivity, R.string.keyword_exists, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.uiActivity, R.string.keyword_blank, Toast.LENGTH_SHORT).show();
        }
    }

    final KeywordListView owner;
	private final EditText inputField;
	private final SimpleItem keywordItem;
	private final BaseDialog dialog;
	private final int keywordId;

	EditConfirmListener(KeywordListView owner, EditText inputField,
			SimpleItem keywordItem, BaseDialog dialog, int keywordId) {
        this.owner = owner;
		this.inputField = inputField;
		this.keywordItem = keywordItem;
		this.dialog = dialog;
		this.keywordId = keywordId;
	}
    
}
