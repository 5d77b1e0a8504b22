/*
 * Closes the what's-new screen. It stores the installed version code in the preference store,
 * opens HomeActivity and then finishes this screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pim.app.AppInfoManager;

final class WhatsNewDoneListener
  implements View.OnClickListener
{
  final WhatsNewScrollActivity activity;
  
  WhatsNewDoneListener(WhatsNewScrollActivity paramWhatsNewScrollActivity)
  {
    this.activity = paramWhatsNewScrollActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The version code is looked up for this app's own package name.
    int i = new AppInfoManager().getAppVersionCode(this.activity.getPackageName());
    this.activity.preferenceStore.setHomeNewVersionDescription(i);
    Intent localIntent = new Intent(this.activity, HomeActivity.class);
    this.activity.startActivity(localIntent);
    // Calling finish after startActivity leaves HomeActivity in place of this screen.
    this.activity.finish();
  }
}
