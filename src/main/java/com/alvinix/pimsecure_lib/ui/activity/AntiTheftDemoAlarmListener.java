/*
 * Starts the anti-theft service in demo mode when the button on the alarm demo screen is clicked.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.service.AntiTheftService;

final class AntiTheftDemoAlarmListener
  implements View.OnClickListener
{
  final AntiTheftAlarmDemoActivity activity;
  
  AntiTheftDemoAlarmListener(AntiTheftAlarmDemoActivity paramAntiTheftAlarmDemoActivity)
  {
    this.activity = paramAntiTheftAlarmDemoActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The activity is the Context that builds the intent and starts the service, and both the demo
    // action and an alarm value of 1 go in this single start request.
    Intent localIntent = new Intent(this.activity, AntiTheftService.class);
    localIntent.putExtra("action", "demo");
    localIntent.putExtra("alarm", 1);
    this.activity.startService(localIntent);
  }
}
