/*
 * Handles a tap in the filter notifications dialog that FileEncodeAdapter.onItemClick builds. It
 * stores the chosen number under notification_filter_value, shows the chosen entry as the owner's
 * filter row summary, refreshes the owner's adapter and closes the dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pimsecure_lib.uilib.preference.ListPreferenceView;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceItem;

/**
 * Reads the owner's package-private fields activity12, filterItem and adapter2 directly, so it
 * must stay in the same package.
 */
final class SelectedFileAdapter implements AdapterView.OnItemClickListener {
    final FileEncodeAdapter owner;
    private final ListPreferenceView listView;

    SelectedFileAdapter(FileEncodeAdapter adapter,ListPreferenceView listView){
        owner = adapter;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        int selectedFileIndex;
        String[] entries=listView.getEntrySummaries();
        // Stores the number parsed from the clicked entry summary, not the position itself. For
        // example, a summary "2" at position 0 stores 2, which fetchData later uses as an index
        // into filterValues. A non-numeric summary throws NumberFormatException.
        selectedFileIndex=Integer.valueOf(entries[position]);
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(owner.activity12);
        view.setSelected(true);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("notification_filter_value",
                selectedFileIndex);
        editor.commit();
        PreferenceItem preferenceItem = owner.filterItem;
        // The summary comes from the entries at the clicked position, which are the owner's
        // filterValues.
        preferenceItem.setSummary(listView.getEntries()[position]);
        // adapter2 must already be set; the row updates before the dialog closes.
        owner.adapter2.notifyDataSetChanged();
        listView.dismissDialog();
    }
}
