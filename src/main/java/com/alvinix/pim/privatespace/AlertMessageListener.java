/*
 * Click handler for the alert message preference row. A click only calls
 * PrivateSpaceMenu.doNothing, so the row shows the stored alert text but opens nothing.
 */
package com.alvinix.pim.privatespace;

import android.view.View;

/**
 * alert message
 */
final class AlertMessageListener implements android.view.View.OnClickListener {
    final PrivateSpacePreferences parent;
    private final PrivateSpaceMenu menu;

    AlertMessageListener(PrivateSpacePreferences parent, PrivateSpaceMenu menu2) {
        super();
        this.parent = parent;
        this.menu = menu2;
    }

    @Override
    public final void onClick(View v) {
        PrivateSpaceMenu privatespacemenu = menu;
        privatespacemenu.doNothing();
    }
}
