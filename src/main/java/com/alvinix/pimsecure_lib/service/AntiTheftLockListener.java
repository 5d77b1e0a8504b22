package com.alvinix.pimsecure_lib.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.ArrayResourceIds;
import com.alvinix.pimsecure_lib.DrawableIds;
import com.alvinix.pimsecure_lib.IdRes;
import com.alvinix.pimsecure_lib.StringRes;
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
        String popupMsg = service.settings.getLockMessage();
        View dialogView = service.lockView.findViewById(IdRes.lock_dialog);
        LinearLayout contentView = (LinearLayout) dialogView.findViewById(IdRes.dialog_body);
        ImageView icon = (ImageView) dialogView.findViewById(IdRes.dialog_icon);
        TextView title = (TextView) dialogView.findViewById(IdRes.dialog_title);
        TextView content = (TextView) dialogView.findViewById(IdRes.dialog_message);
        EditText input = (EditText) dialogView.findViewById(IdRes.dialog_password);
        icon.setImageResource(DrawableIds.dialog_lock_icon);
        contentView.setVisibility(View.VISIBLE);
        title.setText(StringRes.unlock_title);

        if (service.action != null && service.action.equals("demo"))
        {
            content.setText(service.getResources().getStringArray(ArrayResourceIds.demo_messages)[0]);
        } else
        {

            if (popupMsg != null)
                content.setText(popupMsg);
            else
                content.setText(service.settings.getLockMessage());
        }
        ((ButtonView) dialogView.findViewById(IdRes.dialog_ok)).setOnClickListener(new AntiTheftUnlockListener(this, input));
        ((ButtonView) dialogView.findViewById(IdRes.dialog_cancel)).setOnClickListener(new AntiTheftDismissListener(this, dialogView));
        dialogView.setVisibility(View.VISIBLE);
    }
}
