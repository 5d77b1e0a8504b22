/*
 * Result callback of the password dialog shown by openPrivateSpace. It opens
 * PrivateSpaceMainActivity and lets BaseUIActivity finish the current activity where needed.
 */
package com.alvinix.pim.privatespace;

import android.content.Intent;

import com.alvinix.pim.ResultCallback;
import com.alvinix.pimsecure_lib.ui.activity.PrivateSpaceMainActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class EnterPrivateSpaceCallback implements ResultCallback {
    final PrivateSpaceMenu parent;
    
    EnterPrivateSpaceCallback(PrivateSpaceMenu parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object obj) {
        // The main screen opens only while a private password is stored; with an empty stored
        // password nothing happens.
        if (!parent.settings.getPrivatePassword().equals("")) {
            Intent intent = new Intent(parent.context, PrivateSpaceMainActivity.class);
            parent.context.startActivity(intent);
            BaseUIActivity.finishIfNeeded(parent.context);
        }
    }
}
