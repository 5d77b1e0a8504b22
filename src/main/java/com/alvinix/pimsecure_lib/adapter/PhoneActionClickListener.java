/*
 * Opens a list dialog of phone actions for one contact row. The constructor copies the row's
 * number, name, id and source from a LabeledItem into package-visible fields, and
 * PhoneActionItemClickListener reads them when an action is picked.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.LabeledItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TextItem;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

import java.util.ArrayList;

final class PhoneActionClickListener implements View.OnClickListener {
    String phoneNumber;
    String name;
    int contactId;
    private int source;
	final ActionListAdapter2 adapter;

    public PhoneActionClickListener(ActionListAdapter2 actionListAdapter, LabeledItem clickItem) {
    	this.adapter = actionListAdapter;
        contactId = clickItem.kind;
        phoneNumber = clickItem.title;
        name = clickItem.label;
        source = clickItem.flags;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<ListItem> actionList = new ArrayList<ListItem>();
        String[] actions = this.adapter.context.getResources().getStringArray(R.array.phone_actions);
        for (int i=0; i<actions.length; i++) {
            actionList.add(new TextItem(actions[i]));
        }
        // A source of 1 drops the fifth action, so position 4 is never offered; phone_actions
        // needs at least five entries here, or remove throws IndexOutOfBoundsException.
        if (source == 1) {
            actionList.remove(4);
        }

        ListDialog dialog = new ListDialog(this.adapter.context);
        dialog.setTitle(R.string.dialog_actions_title);
        dialog.setItems(actionList);
        dialog.setItemClickListener(new PhoneActionItemClickListener(this, dialog));
        dialog.show();
    }
}
