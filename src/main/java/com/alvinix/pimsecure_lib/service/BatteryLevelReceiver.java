/*
 * Watches battery broadcasts. Once the level falls to 10 or below while discharging, it starts an
 * AntiTheftLocator report, provided position sending is enabled and an SMTP server is set.
 * service.lastBatteryStatus keeps the last level seen, so a repeated broadcast at the same level
 * does not trigger again.
 */
package com.alvinix.pimsecure_lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.alvinix.pim.antitheft.AntiTheftLocator;

import java.util.concurrent.TimeUnit;

final class BatteryLevelReceiver extends BroadcastReceiver
{
    final BatteryService service;

    BatteryLevelReceiver(BatteryService batteryService)
    {
        super();
        service = batteryService;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action))
        {
            // Status extra, compared against the discharging constant below; both extras read as 0
            // when absent.
            int pluggedState = intent.getIntExtra("status", 0);
            int currentLevel = intent.getIntExtra("level", 0);

            // Returns early when the level is above 10, equals the last level, or the device is
            // not discharging. For example, a drop from 11 to 10 while discharging passes, but a
            // second broadcast at 10 does not.
            if (currentLevel > 10 || service.lastBatteryStatus == currentLevel || pluggedState != BatteryManager.BATTERY_STATUS_DISCHARGING)
            {
                service.lastBatteryStatus = currentLevel;
                return;
            }
            boolean reportEnabled = service.settings.isAntitheftSendPosition();
            String mailHost = service.settings.getAntitheftSmtpServer();
            // Report at most once a day while the battery runs low
            if (reportEnabled && mailHost.length() > 0 && service.settings.getAntitheftSendPositionLastTime() + TimeUnit.DAYS.toMillis(1L) < System.currentTimeMillis())
            {
                try
                {
                    new AntiTheftLocator(ComodoPimApplication.getContext()).start2();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
            service.lastBatteryStatus = currentLevel;
        }
    }
}
