/*
 * Stores the start-action flag in the default shared preferences, writing synchronously with
 * commit before returning.
 */
package com.alvinix.pimsecure_lib.hlcheck.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public final class HlCheckPrefs
{
    public static void setStartActionEnabled( Context paramContext, boolean paramBoolean )
    {
        PreferenceManager.getDefaultSharedPreferences( paramContext ).edit()
                .putBoolean( "HL_CHECK_START_ACTION_KEY", paramBoolean ).commit();
    }
}
