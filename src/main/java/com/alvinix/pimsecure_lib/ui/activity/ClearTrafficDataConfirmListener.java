/*
 * Confirm handler for the clear-traffic-data dialog. It wipes the traffic preferences and the
 * TrafficDataStore, resets the service's traffic counters, then refreshes the settings list and
 * the traffic notification.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.traffic.TrafficDataStore;
import com.alvinix.pimsecure_lib.service.TrafficService;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class ClearTrafficDataConfirmListener implements View.OnClickListener {

    final TrafficSettingItemClickListener itemListener;

    private final BaseDialog dialog;

    ClearTrafficDataConfirmListener(TrafficSettingItemClickListener tSICL, BaseDialog bD) {
        itemListener = tSICL;

        dialog = bD;
    }

    @Override
    public final void onClick(View view) {
		// The quota logs are zeroed after clearData, and the month-not-remind log is set to -1
		// rather than 0, so these values hold whatever clearData leaves behind.
		itemListener.activity.preferences.clearData();
		itemListener.activity.preferences.setGprsDailyQuotaLog(0);
		itemListener.activity.preferences.setGprsMonthQuotaLog(0);
		itemListener.activity.preferences
				.setGprsMonthNotRemindLog(-1);
		TrafficDataStore.getInstance(itemListener.activity.activity).clear();

		// Counters are reset to 0 and the per-uid traffic is saved right after the store is
		// cleared, so later readings start from the cleared state.
		TrafficService.resetTraffic(itemListener.activity.activity, 0);
		TrafficService.saveUidTraffic(itemListener.activity.activity);

		// The list is refreshed and the notification sent only after every store is cleared, so
		// both show the zeroed values; the dialog closes last.
		TrafficSettingActivity.refreshItems(itemListener.activity);
		TrafficSettingActivity.sendTrafficUpdateNotification(itemListener.activity);
		dialog.dismiss();
    }

}
