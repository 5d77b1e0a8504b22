/*
 * Tags the clicked view with its row position, then forwards the click to the adapter's shared
 * buttonListener, which reads the row from view.getTag().
 */
package com.alvinix.pimsecure_lib.adapter;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    private int position;
	final SelectableListAdapter adapter;

    public TagClickListener(SelectableListAdapter selectableListAdapter, int id) {
    	this.adapter = selectableListAdapter;
        position = id;
    }

    @Override
    public final void onClick(View view) {
        view.setTag(Integer.valueOf(position));
        this.adapter.buttonListener.onClick(view);
    }
}
