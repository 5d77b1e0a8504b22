/*
 * OK-button handler of the private space title dialog built by
 * PrivateSpaceMenu.showSettingsDialog. A click saves the dialog's input text as the private space
 * title, not as a password, and confirms with a short toast.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.InputListDialog;

final class ConfirmPasswordListener implements android.view.View.OnClickListener {
    final PrivateSpaceMenu parent;
    private final InputListDialog dialog;
    private final Context context;
    private final PreferenceStore settings;

    ConfirmPasswordListener(PrivateSpaceMenu privatespacemenu, InputListDialog dialog, Context context1,
        PreferenceStore settings) {
        super();
        this.parent = privatespacemenu;
        this.dialog = dialog;
        this.context = context1;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        String name = dialog.getInputText();
        // Empty input is ignored, so the stored title cannot be cleared through this dialog and no
        // toast appears.
        if (!name.equals("")) {
            Toast.makeText(context, R.string.title_saved, Toast.LENGTH_SHORT).show();
            settings.setPrivateSpaceTitle(name);
        }
    }
}
