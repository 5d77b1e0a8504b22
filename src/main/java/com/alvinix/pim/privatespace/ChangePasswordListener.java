/*
 * Click handler for the change-password preference row. A click delegates to
 * PrivateSpaceMenu.startSetPassword, which opens the set-password screen with opType 0 and lets
 * BaseUIActivity finish the current activity if needed.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.view.View;

import com.alvinix.PreferenceStore;

final class ChangePasswordListener implements android.view.View.OnClickListener {
    final PrivateSpacePreferences parent;
    private final PrivateSpaceMenu menu;
    private final Context context;

    ChangePasswordListener(PrivateSpacePreferences parent, PrivateSpaceMenu menu, Context context2) {
        super();
        this.parent = parent;
        this.menu = menu;
        this.context = context2;
    }

    @Override
    public final void onClick(View v) {
        PrivateSpaceMenu privatespacemenu = menu;
        Context context1 = context;
        PreferenceStore settings = parent.settings;
        privatespacemenu.startSetPassword();
    }
}
