/*
 * Turns anti-theft on from its main screen after two checks in order. First a subscriber id must
 * be readable, then a password must exist. If there is no password, the user is sent to the setup
 * guide instead of anti-theft being started.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class AntiTheftStartListener
    implements View.OnClickListener
{
    final AntiTheftActivity activity;

    AntiTheftStartListener(AntiTheftActivity paramAntiTheftActivity)
    {
        this.activity = paramAntiTheftActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // An empty subscriber id blocks the start before the password is checked, so the setup
        // guide never opens while that id is missing.
        if (AntiTheftUtils.getSubscriberId2(this.activity).length() == 0)
        {
            Toast.makeText(this.activity, R.string.subscriberIdMissing, Toast.LENGTH_LONG).show();
        }
        else if (this.activity.settings.getAntitheftPassword().length() > 0)
        {
            // Follows the same steps as the reset confirm listener with the flag set to true, and
            // uses the same two refresh calls after the write.
            this.activity.settings.setAntitheftRunning(true);
            this.activity.updateToggleState();
            this.activity.updateStatusIcons();
        }
        else
        {
            Intent localIntent = new Intent(this.activity, AntiTheftSettingGuideActivity.class);
            this.activity.startActivity(localIntent);
            BaseUIActivity.finishIfNeeded(this.activity.thisActivity);
        }
    }
}
