/*
 * Unlock button for the DeviceAdminRemoveActivity overlay. The input's MD5 hex is compared with
 * the stored hash. On a match, the overlay view is removed from the window manager and cleared,
 * and the device-admin-remove flag is reset.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.alvinix.pim.privatespace.Md5Hash;

final class DeviceAdminUnlockListener implements View.OnClickListener
{

    private final EditText passwordField;
    final DeviceAdminRemoveActivity admin;

    DeviceAdminUnlockListener(DeviceAdminRemoveActivity admin, EditText passwordField)
    {
        this.admin = admin;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(View view)
    {
        String inputMd5 = Md5Hash.md5Hex(passwordField.getText().toString());
        if (inputMd5.equals(admin.manager.getAntitheftPassword()))
        {
            // Without a window manager nothing happens, and the flag is not reset either.
            if (admin.windowManager != null)
            {
                admin.windowManager.removeView(admin.overlayView);
                DeviceAdminRemoveActivity.clearOverlayView(admin);
                admin.manager.setDeviceAdminRemove(false);
            }
        }
        else
        {
            // The first ten characters of the stored hash also unlock
            inputMd5 = passwordField.getText().toString();
            String tmp = admin.manager.getAntitheftPassword();
            tmp = tmp.substring(0, 10);
            // Compared as typed rather than hashed, so the ten-character code sent by SMS or mail
            // matches here.
            if (inputMd5.equals(tmp))
            {
                if (admin.windowManager != null)
                {
                    admin.windowManager.removeView(admin.overlayView);
                    DeviceAdminRemoveActivity.clearOverlayView(admin);
                    admin.manager.setDeviceAdminRemove(false);
                }
            }
        }
    }

}
