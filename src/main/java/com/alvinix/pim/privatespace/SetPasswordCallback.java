/*
 * Result callback shared by PrivateSpaceMenu.checkPassword and backupPrivateData. Whatever the
 * result object is, it opens PrivateSpaceSetPasswordActivity with opType 1 and lets BaseUIActivity
 * finish the current activity if needed.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.ResultCallback;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class SetPasswordCallback implements ResultCallback {
    final PrivateSpaceMenu parent;
    
    SetPasswordCallback(PrivateSpaceMenu parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object obj) {
        PrivateSpaceMenu privateSpaceMenu = parent;
        Context context = parent.context;
        PreferenceStore settings =  parent.settings;
        

        Intent intent = new Intent(privateSpaceMenu.context, com.alvinix.pimsecure_lib.ui.activity.PrivateSpaceSetPasswordActivity.class);
        // opType 1 separates this launch from startSetPassword, which passes 0.
        intent.putExtra("opType", 1);
        privateSpaceMenu.context.startActivity(intent);
        BaseUIActivity.finishIfNeeded(privateSpaceMenu.context);
    }
}
