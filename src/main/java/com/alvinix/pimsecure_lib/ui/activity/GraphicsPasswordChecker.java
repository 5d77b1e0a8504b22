/*
 * Checks an entered graphic password against the hashed record kept by BackupManager, answering 1
 * for a match and 2 for anything else.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pimsecure_lib.ui.view.IndexResolver;

final class GraphicsPasswordChecker implements IndexResolver {
    final PrivateSpaceCheckSdPasswordGraphicsInputActivity activity;

    GraphicsPasswordChecker(PrivateSpaceCheckSdPasswordGraphicsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int indexOf(String password) {
        boolean passwordMatches = false;
        if (password != null) {
            // Null input or input shorter than four characters is answered without hashing; for
            // example, "123" returns 2.
            if (password.length() >= 4) {
                String hashDigest = Md5Hash.md5Hex(password.toString());
                BackupManager backupManager = new BackupManager(this.activity);
                if (backupManager.matchesRecord(hashDigest)) {
                    // On a match, the record is rewritten from the manager's current private
                    // password and forget answer, and the activity finishes with a true result
                    // before 1 is returned.
                    backupManager.saveRecord(this.activity.manager.getPrivatePassword(), this.activity.manager.getPrivatePasswordForgetAnswer());
                    passwordMatches = true;
                    activity.finishWithResult(passwordMatches);
                    return 1;
                }
            }
        }
        return 2;
    }
}
