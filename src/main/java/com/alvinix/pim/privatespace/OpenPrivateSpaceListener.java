/*
 * Click handler for the private title preference row. A click opens the title dialog through
 * PrivateSpaceMenu.showSettingsDialog, using the shared settings store of PrivateSpacePreferences.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.view.View;

final class OpenPrivateSpaceListener implements android.view.View.OnClickListener {
    final PrivateSpacePreferences parent;
    
    private final PrivateSpaceMenu menu;
    private final Context context;

    OpenPrivateSpaceListener(PrivateSpacePreferences parent,PrivateSpaceMenu menu, Context context2) {
        super();
        this.parent = parent;
        this.menu = menu;
        this.context = context2;
    }

    @Override
    public final void onClick(View v) {
        menu.showSettingsDialog(context, parent.settings);
    }
}
