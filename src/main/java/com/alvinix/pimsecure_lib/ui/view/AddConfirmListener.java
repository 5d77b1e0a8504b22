/*
 * Confirm handler for the add-keyword dialog: it reads the typed text, and if it is non-blank and
 * not yet stored, inserts it through FilterDao, closes the dialog and reloads the owning list;
 * otherwise a toast gives the reason and the dialog stays open.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class AddConfirmListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        TextView edittext = (TextView) dialogView.findViewById(R.id.keyword_input);
        String s = edittext.getText().toString();
        // Trimming before the length check makes input of only spaces count as blank, and stores '
        // spam ' as 'spam'.
        s = s.trim();
        if (s.length() > 0) {
            FilterDao filterdao = new FilterDao(owner.uiActivity);
            filterdao.open();
            if (filterdao.findKeyword(s) == null) {
                filterdao.insertKeyword(s);
                filterdao.close();
                dialog.dismiss();
                // fetchData reloads items from the store before onMessageRefresh redraws.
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
    private final View dialogView;
	private final BaseDialog dialog;

	AddConfirmListener(KeywordListView owner, View dialogView,
			BaseDialog dialog) {
		this.owner = owner;
		this.dialogView = dialogView;
		this.dialog = dialog;
	}
}
