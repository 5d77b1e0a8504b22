/*
 * Starts the anti-theft service in demo mode when the button on the device-lock demo screen is
 * clicked.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.service.AntiTheftService;

final class AntiTheftDeviceLockDemoListener
  implements View.OnClickListener
{
  final AntiTheftDeviceLockDemoActivity activity;
  
  AntiTheftDeviceLockDemoListener(AntiTheftDeviceLockDemoActivity paramAntiTheftDeviceLockDemoActivity)
  {
    this.activity = paramAntiTheftDeviceLockDemoActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Unlike the alarm demo listener, this intent sets no alarm extra, so the demo action is the
    // only value the service receives.
    Intent localIntent = new Intent(this.activity, AntiTheftService.class);
    localIntent.putExtra("action", "demo");
    this.activity.startService(localIntent);
  }
}
