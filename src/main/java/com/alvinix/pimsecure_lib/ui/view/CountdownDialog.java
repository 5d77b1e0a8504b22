/*
 * Runs a timed question as a system overlay. show attaches the view, creates a Handler on the
 * calling thread and starts a CountdownTicker thread. The ticker lowers secondsLeft once a second
 * and posts CountdownTextUpdater to that Handler, which relabels the yes button. dismiss is called
 * by both button listeners and by the ticker when the count reaches zero. Every path skips its
 * callback while listener is null, so setListener belongs before the user can answer.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.ListItem;
import com.alvinix.pim.privacyadvisor.ItemActionListener;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

/**
 * Overlay asking about one ListItem. Yes calls onItemToggled and No calls onItemChecked, both
 * with the checkbox state. If neither is pressed within totalSeconds, onItemClick is called
 * instead.
 */
public final class CountdownDialog {
    public CountdownDialog(Context context, ListItem item) {
        super();
        // totalSeconds is fixed at 15. show resets secondsLeft from it, so each show starts a
        // fresh count.
        this.totalSeconds = 15;
        this.windowManager = null;
        this.layoutParams = null;
        this.secondsLeft = this.totalSeconds;
        this.context = context;
        this.pendingItem = item;
    }

    /**
     * Stopping the ticker before removing the view keeps it from firing onItemClick for a dialog
     * already answered. Errors from removeView, such as on a second dismiss, are printed and
     * swallowed.
     */
    public final void dismiss() {
        try {
            if(this.countdownThread != null && this.countdownThread.isAlive()) {
                this.countdownThread.interrupt();
            }

            this.windowManager.removeView(this.dialogView);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        this.dialogView = null;
    }

    public final void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public final void show(String title) {
        this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // system overlay, centred and full width
        this.layoutParams = ComodoPimApplication.notificationLayoutParams;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.countdown_dialog, null);
        ((TextView)this.dialogView.findViewById(R.id.message)).setText(title);
        this.checkBox = (CheckBox)this.dialogView.findViewById(R.id.checkbox);
        this.yesButton = (ButtonView)this.dialogView.findViewById(R.id.yes_button);
        this.noButton = (ButtonView)this.dialogView.findViewById(R.id.no_button);
        // Exactly one of the two buttons gets type 0x20, chosen by the item's visible flag.
        if(this.pendingItem.visible) {
            this.yesButton.setType(0x20);
        }
        else {
            this.noButton.setType(0x20);
        }

        // The label starts at 15, matching totalSeconds, and the ticker's posted updates count it
        // down from there.
        this.yesButton.setText(String.valueOf(this.context.getResources().getString(R.string.countdown_button_label)) + " (" + 15 + ")");
        this.yesButton.setOnClickListener(new CountdownConfirmListener(this));
        this.noButton.setOnClickListener(new CountdownDenyListener(this));
        this.windowManager.addView(this.dialogView, this.layoutParams);
        // new Handler() binds to the calling thread's Looper, so show must run on a thread that
        // has one. All label updates then land on that thread.
        this.handler = new Handler();
        this.secondsLeft = this.totalSeconds;
        this.countdownThread = new Thread(new CountdownTicker(this));
        this.countdownThread.start();
    }

    private final int totalSeconds;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    Context context;
    private Thread countdownThread;
    private View dialogView;
    /**
     * secondsLeft is written by the ticker thread and read by CountdownTextUpdater on the
     * handler's thread.
     */
    int secondsLeft;
    Handler handler;
    CheckBox checkBox;
    ButtonView yesButton;
    ItemActionListener listener;
    private ButtonView noButton;
    ListItem pendingItem;
}
