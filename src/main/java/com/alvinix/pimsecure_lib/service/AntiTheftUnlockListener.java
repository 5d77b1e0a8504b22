/*
 * Checks the password typed into the lock dialog. The MD5 hex of the input is compared with the
 * stored hash, and on a match the locked flag is cleared and the alarm stopped. A wrong password
 * does nothing, so the lock stays in place.
 */
package com.alvinix.pimsecure_lib.service;

import android.view.View;
import android.widget.EditText;

import com.alvinix.pim.privatespace.Md5Hash;

final class AntiTheftUnlockListener implements View.OnClickListener
{
    private final EditText passwordField;
    final AntiTheftLockListener parent;

    AntiTheftUnlockListener(AntiTheftLockListener parent, EditText passwordField)
    {
        this.parent = parent;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(View view)
    {
        String pwdMd5 = parent.service.settings.getAntitheftPassword();

        // Without a stored password, or in demo mode, the lock is released right away
        if (pwdMd5.equals("")  || (parent.service.action != null && parent.service.action.equals("demo")))
        {
            // The locked flag is left unchanged on this path.
            AntiTheftService.stopAlarm(parent.service);
        } else
        {
            String inputMd5 = Md5Hash.md5Hex(passwordField.getText().toString());
            if (pwdMd5.equals(inputMd5))
            {
                parent.service.settings.setAntitheftLocked(false);
                AntiTheftService.stopAlarm(parent.service);
            }
        }
    }
}
