package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The expandable list of BaseExpandableListView (R.id.expandable_list in base_expandable_list).
 * Its groups are shown open: each new adapter, and each change of the adapter's data, expands
 * every group.
 */
public class PimExpandableListView extends ExpandableListView {

    private final android.database.DataSetObserver expander = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            expandAll();
        }
    };

    private ExpandableListAdapter expandableAdapter;

    public PimExpandableListView(Context context) {
        super(context);
    }

    public PimExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (expandableAdapter != null) {
            expandableAdapter.unregisterDataSetObserver(expander);
        }
        super.setAdapter(adapter);
        expandableAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(expander);
            expandAll();
        }
    }

    public final void expandAll() {
        if (expandableAdapter == null) {
            return;
        }
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            expandGroup(i);
        }
    }
}
