/*
 * Shows a yes/no prompt as a window added straight to the system WindowManager rather than through
 * an activity. show inflates confirm_dialog, sets the message, hides the checkbox and wires
 * ConfirmYesListener and ConfirmNoListener. Both listeners call back into dismiss, which removes
 * the view. show must run before dismiss, because dismiss uses the window manager and view that
 * show assigns.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

public final class ConfirmDialog {
    public ConfirmDialog(Context context) {
        super();
        this.windowManager = null;
        this.layoutParams = null;
        this.context = context;
    }

    /**
     * Any failure from removeView is printed and swallowed, and dialogView is cleared either way.
     * This covers a call made before show and a second call made after the view is already gone.
     */
    public final void dismiss() {
        try {
            this.windowManager.removeView(this.dialogView);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        this.dialogView = null;
    }

    public final void show(String title) {
        this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // system overlay, centred and full width
        this.layoutParams = ComodoPimApplication.notificationLayoutParams;
        // These fields are written into the static params object itself, which MessageDialog and
        // CountdownDialog also use, so each show overwrites the values the others set.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.confirm_dialog, null);
        ((TextView)this.dialogView.findViewById(R.id.message)).setText(title);
        this.checkBox = (CheckBox)this.dialogView.findViewById(R.id.checkbox);
        // View.GONE, so the checkbox takes no space in this layout.
        this.checkBox.setVisibility(View.GONE);
        this.yesButton = (ButtonView)this.dialogView.findViewById(R.id.ok_button);
        this.noButton = (ButtonView)this.dialogView.findViewById(R.id.cancel_button);
        this.yesButton.setOnClickListener(new ConfirmYesListener(this));
        this.noButton.setOnClickListener(new ConfirmNoListener(this));
        this.windowManager.addView(this.dialogView, this.layoutParams);
    }

    /**
     * layoutParams and windowManager stay null until show assigns them.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    Context context;
    private View dialogView;
    private CheckBox checkBox;
    private ButtonView yesButton;
    private ButtonView noButton;
}
