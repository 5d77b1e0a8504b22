/*
 * Drives the private space entry and settings flows for one context and settings store.
 * openPrivateSpace sends users with no stored password to the set-password screen and asks
 * everyone else for it. checkPassword and backupPrivateData route their dialog results to
 * SetPasswordCallback. showSettingsDialog edits the title through the confirm and dismiss
 * listeners.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;
import android.content.Intent;

import com.alvinix.PreferenceStore;
import com.alvinix.Prompt;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.DoubleTextInputItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.InputListDialog;

import java.util.ArrayList;

public final class PrivateSpaceMenu {
    protected Context context;
    protected PreferenceStore settings;
    
    private static String spaceName = "PrivateSpace";

    public PrivateSpaceMenu(Context context , PreferenceStore settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Shows a password dialog against the stored private password. Its result goes to
     * SetPasswordCallback, which opens the set-password screen with opType 1.
     */
    public void checkPassword() {

        // check local application password
        String password = settings.getPrivatePassword();

        Prompt.showPasswordDialog(this.context, password, new SetPasswordCallback(this), R.string.title_check_password, 0);

    }

    public void openPrivateSpace() {

        String password = settings.getPrivatePassword();
        // An empty stored password sends the user to create one instead of asking for it.
        if (password.equals("")) {
            Context context = this.context;
            PreferenceStore settings = this.settings;
            startSetPassword();
        }
        else {
            Prompt.showPasswordDialog(this.context, password, new EnterPrivateSpaceCallback(this), R.string.title_enter_private_space, 0);
        }
        
    }

    public static void doNothing() {

    }

    /**
     * Uses the passed context and settings rather than the fields, so callers such as
     * OpenPrivateSpaceListener supply them.
     */
    public void showSettingsDialog(Context context, PreferenceStore settings) {

        InputListDialog dialog = new InputListDialog(context);
        dialog.setTitle(R.string.private_space_title);
        ArrayList<ListItem> doubleInputItemList = new ArrayList<ListItem>();
        doubleInputItemList.add(new DoubleTextInputItem(null, null, context.getString(R.string.private_space_title_label), 0, null));
        dialog.setItems(doubleInputItemList);
        dialog.setPositiveButton(R.string.button_ok, new ConfirmPasswordListener(this , dialog , context , settings));
        dialog.setNegativeButton(R.string.button_cancel, new DismissDialogListener(this , dialog));
        dialog.show();
    }

    /**
     * This launch differs from the one in SetPasswordCallback only by passing opType 0 instead of
     * 1.
     */
    public void startSetPassword() {

        Intent intent = new Intent(context, com.alvinix.pimsecure_lib.ui.activity.PrivateSpaceSetPasswordActivity.class);

        intent.putExtra("opType", 0);
        context.startActivity(intent);
        BaseUIActivity.finishIfNeeded(context);
    }

    /**
     * Verifies through a SettingsPasswordCheck over the private database and settings. The result
     * goes to SetPasswordCallback, so this path also ends on the set-password screen.
     */
    public void backupPrivateData() {
        Context context = this.context;
        Context context1 = this.context;
        PrivateSpaceDatabase database = PrivateSpaceDatabase.getInstance();
        PreferenceStore settings = this.settings;
        SettingsPasswordCheck settingsNessecity = new SettingsPasswordCheck(database , settings);
        SetPasswordCallback execute = new SetPasswordCallback(this);
        Prompt.showVerifyDialog(context, settingsNessecity, execute, R.string.title_password_protection);

    }
}
