/*
 * Opens the unlock dialog inside the anti-theft lock screen when clicked. It finds the dialog's
 * parts inside service.lockView and fills in the icon, title and message. It then wires the OK
 * button to an AntiTheftUnlockListener that reads the password field, and the cancel button to an
 * AntiTheftDismissListener that hides the dialog again. The dialog is made visible only after both
 * buttons are wired.
 */
package com.alvinix.pimsecure_lib.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

final class AntiTheftLockListener implements View.OnClickListener
{
    final AntiTheftService service;

    AntiTheftLockListener(AntiTheftService Device)
    {
        this.service = Device;
    }

    @Override
    public final void onClick(View view)
    {
        // Read before the branch; if it is null, the else branch reads the same setting a second
        // time.
        String popupMsg = service.settings.getAntitheftSendMsg();
        View dialogView = service.lockView.findViewById(R.id.lock_dialog);
        LinearLayout contentView = (LinearLayout) dialogView.findViewById(R.id.dialog_body);
        ImageView icon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView content = (TextView) dialogView.findViewById(R.id.dialog_message);
        EditText input = (EditText) dialogView.findViewById(R.id.dialog_password);
        icon.setImageResource(R.drawable.dialog_lock_icon);
        contentView.setVisibility(View.VISIBLE);
        title.setText(R.string.unlock_title);

        // Demo mode shows the first entry of the demo message array instead of the configured
        // text.
        if (service.action != null && service.action.equals("demo"))
        {
            content.setText(service.getResources().getStringArray(R.array.demo_messages)[0]);
        } else
        {

            if (popupMsg != null)
                content.setText(popupMsg);
            else
                content.setText(service.settings.getAntitheftSendMsg());
        }
        ((ButtonView) dialogView.findViewById(R.id.dialog_ok)).setOnClickListener(new AntiTheftUnlockListener(this, input));
        ((ButtonView) dialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(new AntiTheftDismissListener(this, dialogView));
        dialogView.setVisibility(View.VISIBLE);
    }
}
