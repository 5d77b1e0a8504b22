/*
 * Handles a tap on a row of the health-check list. The position indexes the activity's listItems
 * directly. Items with status 3 ignore taps. Other items run their ResultActions action only when
 * the scan has ended; during a scan a short toast is shown instead.
 */
package com.alvinix.pimsecure_lib.hlcheck.core.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.model.HlCheckItem;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

    final HealthCheckActivity activity;

    ListItemClickListener(HealthCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Assumes the adapter's order matches listItems; a position past its end throws.
        HlCheckItem item = activity.listItems.get(position);
        // Status-3 items return before the scan-mode check, so they show no toast either.
        if (item.getStatus() == 3) {
            return;
        }
        // Actions are only available once the scan has ended (mode 2)
        if (activity.scanMode != 2) {
            Toast.makeText(activity,
                    R.string.messageWaitForScan, Toast.LENGTH_SHORT).show();
        } else {
            ResultActions.handleItemAction(activity, item, activity.handler);
        }
    }

}
