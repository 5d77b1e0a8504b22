/*
 * Click handler that toggles the ignored flag of the CoAppInfo in the view's tag. Before marking
 * an entry, it clears the flag on every entry of AppLists.safeApps. Tapping an already ignored
 * entry only unmarks that entry.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.settings.AppLists;

final class SelectionToggleListener implements View.OnClickListener {

    final VirusMainActivity activity;

    SelectionToggleListener(VirusMainActivity currentActivity) {
        this.activity = currentActivity;
    }

    public final void onClick(View view) {
        CoAppInfo info = (CoAppInfo)view.getTag();
        if(!info.ignored) {
            // After this loop and the line below, no safeApps entry other than the tapped one is
            // flagged.
            for(int i=0; i<AppLists.safeApps.size(); ++i) {
                CoAppInfo item = AppLists.safeApps.get(i);
                item.ignored = false;
            }

            info.ignored = true;
        } else {
            info.ignored = false;
        }

        // categoryAdapter may be null; then the redraw is skipped, but the flags have already
        // changed.
        if(this.activity.categoryAdapter != null) {
            this.activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
