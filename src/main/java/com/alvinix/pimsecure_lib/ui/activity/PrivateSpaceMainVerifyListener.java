/*
 * Click handler for the PrivateSpaceMainActivity password dialog. It checks the typed password
 * against the record kept by BackupManager. On a match it rewrites that record from the activity's
 * manager, closes the dialog and moves on to SecurityMainActivity. A mismatch only shows a short
 * toast and leaves the dialog open for another try.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

final class PrivateSpaceMainVerifyListener implements View.OnClickListener {
    private final EditText passwordInput;
    final PrivateSpaceMainActivity activity;

    PrivateSpaceMainVerifyListener(PrivateSpaceMainActivity act, EditText input) {
        this.activity = act;
        this.passwordInput = input;
    }

    @Override
    public final void onClick(View v) {
        // The text is hashed without trimming, so leading or trailing spaces count.
        String pwd = Md5Hash.md5Hex(passwordInput.getText().toString());
        BackupManager backupManager = new BackupManager(activity.activity);
        if (backupManager.matchesRecord(pwd)) {
            backupManager.saveRecord(activity.manager.getPrivatePassword(), activity.manager.getPrivatePasswordForgetAnswer());
            activity.passwordDialog.dismiss();
            Intent intent = new Intent(activity.activity, SecurityMainActivity.class);
            activity.startActivity(intent);
            BaseUIActivity.finishIfNeeded(activity);
        } else {
            Toast.makeText(activity.activity, R.string.password_incorrect, Toast.LENGTH_SHORT).show();
        }
    }
}
