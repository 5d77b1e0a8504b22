/*
 * Click handler for the set-password activity's dialog. It checks the typed password against
 * BackupManager's record. On a match it rewrites the record from manager's current password and
 * answer, closes the dialog, opens the main screen and finishes. A mismatch shows a short toast
 * and keeps the dialog up.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;

final class PrivateSpaceSetPasswordVerifyListener implements View.OnClickListener {
    private final EditText passwordInput;
    final PrivateSpaceSetPasswordActivity activity;

    PrivateSpaceSetPasswordVerifyListener(
    		final PrivateSpaceSetPasswordActivity activity, final EditText input) {
    	this.activity = activity;
        this.passwordInput = input;
    }

    @Override
    public final void onClick(View v) {
        String pwd = Md5Hash.md5Hex(passwordInput.getText().toString());
        BackupManager backupManager = new BackupManager(activity.activity);
        if (backupManager.matchesRecord(pwd)) {
            backupManager.saveRecord(activity.manager.getPrivatePassword(), activity.manager.getPrivatePasswordForgetAnswer());
            activity.passwordDialog.dismiss();
            activity.openMainActivity();
            activity.finish();
            // The return keeps the failure toast from firing after a success.
            return;
        }
        Toast.makeText(activity.activity, R.string.password_incorrect, Toast.LENGTH_SHORT).show();
    }
}
