/*
 * Runs after an encode pass. It dismisses the static shared progress dialog, refreshes the
 * adapter, resets selectedCount to the map size and updates the bottom bar. It then hides fileList
 * when the list is null or empty.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class SecurityFileEncodeRunnable implements Runnable {
    private final FileEncodeListAdapter adapter;
    private final HashMap map;
    private final Context context;
    private final ArrayList list;
    
    SecurityFileEncodeRunnable(final FileEncodeListAdapter adapter, 
            final HashMap map, 
            final Context context, 
            final ArrayList list) {
        this.adapter = adapter;
        this.map = map;
        this.context = context;
        this.list = list;
    }

    @Override
    public final void run() {
        SecurityFileEncodeActivity.sharedProgressView.dismiss();
        this.adapter.notifyDataSetChanged();
        // selectedCount is static, so every instance of the encode activity shares it.
        SecurityFileEncodeActivity.selectedCount = this.map.size();
        ((SecurityFileEncodeActivity) this.context).updateBottomBar();
        // context is cast to SecurityFileEncodeActivity and must be one.
        if (this.list == null || this.list.size() == 0) {
            ((SecurityFileEncodeActivity) this.context).fileList.setVisibility(View.GONE);
        } else {
            ((SecurityFileEncodeActivity) this.context).fileList.setVisibility(View.VISIBLE);
        }
    }
}
