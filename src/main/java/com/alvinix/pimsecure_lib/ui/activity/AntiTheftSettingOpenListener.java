/*
 * Opens the anti-theft settings screen only after a password has been stored. Otherwise it shows a
 * long not-ready toast and stays on the current screen.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AntiTheftSettingOpenListener
    implements View.OnClickListener
{
    final AntiTheftActivity activity;

    AntiTheftSettingOpenListener(AntiTheftActivity paramAntiTheftActivity)
    {
        this.activity = paramAntiTheftActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // A password string of length zero counts as not set up.
        if (this.activity.settings.getAntitheftPassword().length() > 0)
        {
            Intent localIntent = new Intent(this.activity, AntiTheftSettingActivity.class);
            this.activity.startActivity(localIntent);
            // After the settings screen is started, finishIfNeeded receives the activity's
            // thisActivity field and decides whether the current screen also closes.
            BaseUIActivity.finishIfNeeded(this.activity.thisActivity);
        }
        else
        {
            Toast.makeText(this.activity, R.string.antiTheftNotReady, Toast.LENGTH_LONG).show();
        }
    }
}
