package com.alvinix.pimsecure_lib.service;

import android.view.View;
import android.widget.EditText;

import com.alvinix.pim.privatespace.Md5Hash;

final class DeviceAdminUnlockListener implements View.OnClickListener
{

    private final EditText passwordField;
    final DeviceAdmin admin;

    DeviceAdminUnlockListener(DeviceAdmin admin, EditText passwordField)
    {
        this.admin = admin;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(View view)
    {
        String inputMd5 = Md5Hash.md5Hex(passwordField.getText().toString());
        if (inputMd5.equals(admin.settings.getPasswordHash()))
        {
            if (admin.windowManager != null)
            {
                admin.windowManager.removeView(admin.dialogView);
                DeviceAdmin.access$1000(admin);
                admin.settings.setAdminLocked(false);
            }
        }
        else
        {
            // The first ten characters of the stored hash also unlock
            inputMd5 = passwordField.getText().toString();
            String tmp = admin.settings.getPasswordHash();
            tmp = tmp.substring(0, 10);
            if (inputMd5.equals(tmp))
            {
                if (admin.windowManager != null)
                {
                    admin.windowManager.removeView(admin.dialogView);
                    DeviceAdmin.access$1000(admin);
                    admin.settings.setAdminLocked(false);
                }
            }
        }
    }

}
