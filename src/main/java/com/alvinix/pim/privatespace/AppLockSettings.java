/*
 * Starts the app-lock settings flow. loadSettings shows a verify dialog checked by a
 * PasswordChecker over the stored settings, and its result goes to AppLockLoadCallback, which
 * continues to the reset dialog. Both callbacks read the context and settings fields.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;

import com.alvinix.PreferenceStore;
import com.alvinix.Prompt;
import com.alvinix.pim.app.PasswordChecker;
import com.alvinix.pimsecure_lib.R;

public final class AppLockSettings {
    
    protected Context context;
    protected PreferenceStore settings;
    
    private static String appLockName = "AppLock";

    public AppLockSettings(Context context , PreferenceStore settings){
        this.context = context;
        this.settings = settings;
    }
    
    public  void loadSettings(){
        
        Prompt.showVerifyDialog(this.context , new PasswordChecker(settings) , new AppLockLoadCallback(this) , R.string.title_password_protection);
    }
}
