/*
 * Routes a welcome activity to its next screen when a message arrives, then finishes that
 * activity. The disclaimer flag and first_time_use live in the default shared preferences, which
 * are separate from PreferenceStore's "SettingInfo" file. The what's-new version that
 * showWhatsNewIfNeeded reads comes from PreferenceStore.
 */
package com.alvinix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.alvinix.pim.app.AppInfoManager;
import com.alvinix.pimsecure_lib.ui.activity.DisclaimerActivity;
import com.alvinix.pimsecure_lib.ui.activity.HomeActivity;
import com.alvinix.pimsecure_lib.ui.activity.WhatsNewScrollActivity;

public final class WelcomeHandler
  extends Handler
{
  private Activity activity;
  
  public WelcomeHandler(Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    SharedPreferences.Editor editor = preferences.edit();
    boolean acceptedDisclaimer = preferences.getBoolean("is_accept_disclaimer", false);
    Intent intent;
    if (acceptedDisclaimer)
    {
      // When the what's-new screen opens, first_time_use is left unwritten and no home screen is
      // started here.
      if (showWhatsNewIfNeeded(this.activity))
      {
        this.activity.finish();
        super.handleMessage(message);
        return;
      }
      editor.putBoolean("first_time_use", false);
      editor.commit();
      intent = new Intent(this.activity, HomeActivity.class);
    }
    else
    {
      editor.putBoolean("first_time_use", true);
      editor.commit();
      intent = new Intent(this.activity, DisclaimerActivity.class);
    }
    this.activity.startActivity(intent);
    this.activity.finish();
    super.handleMessage(message);
  }
  
  public static boolean showWhatsNewIfNeeded(Context context) {
    PreferenceStore instance = PreferenceStore.getInstance();
    
    int what_new_version = instance.getHomeNewVersionDescription();
    int appVersionCode = new AppInfoManager().getAppVersionCode(context.getPackageName());

    // Shows the screen unless a nonzero stored version is at least the installed version code.
    // Stored 0 shows it, stored 5 with code 6 shows it, and stored 6 with code 6 skips it. The
    // stored version is never updated here.
    if (!(what_new_version != 0 && what_new_version >= appVersionCode)) {
        context.startActivity(new Intent(context, WhatsNewScrollActivity.class));
        return true;
    }
    return false;
}
}
