/*
 * Result callback of the app-lock verify dialog. It opens the reset-password dialog with the
 * stored forget-question and passes the entered values to an AppLockSaveCallback for the same
 * AppLockSettings.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;

import com.alvinix.PreferenceStore;
import com.alvinix.Prompt;
import com.alvinix.pim.ResultCallback;

final class AppLockLoadCallback implements ResultCallback {
    final AppLockSettings parent;

    AppLockLoadCallback(AppLockSettings parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object obj) {
        Context context = parent.context;
        PreferenceStore settings =  parent.settings;
        
        Prompt.showResetPasswordDialog(context , new AppLockSaveCallback(parent) , settings.getAppLockPasswordForgetQuestion());
    }

}
