/*
 * Item listener whose onItemClick does nothing, so taps on a list that uses it trigger no action.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final VirusMainActivity activity;

    EmptyItemClickListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    /**
     * All four arguments are ignored.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // NO-OP
   }
}
