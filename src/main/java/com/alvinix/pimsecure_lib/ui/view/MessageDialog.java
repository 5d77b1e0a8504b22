/*
 * Offers to block a phone number through a system overlay, and answers lookups against the black
 * list kept by FilterDao. show puts the number into the block_number_prompt text and wires two
 * buttons. MessageOkListener receives the same number, and MessageDismissListener only closes the
 * overlay; both reach dismiss, which removes the view. isBlocked stands apart from the overlay and
 * needs only the context.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

public final class MessageDialog {
    public MessageDialog(Context context) {
        super();
        this.windowManager = null;
        this.layoutParams = null;
        this.context = context;
    }

    /**
     * removeView errors are printed and swallowed, such as a call made before show or after the
     * view was already removed.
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

    public final void show(String number) {
        this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // system overlay, centred and full width
        this.layoutParams = ComodoPimApplication.notificationLayoutParams;
        // This mutates the static params object shared with the other overlay dialogs, in the same
        // way ConfirmDialog does.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.block_number_dialog, null);
        ((TextView)this.dialogView.findViewById(R.id.message)).setText(this.context.getString(R.string.block_number_prompt, number));
        this.okButton = (ButtonView)this.dialogView.findViewById(R.id.ok_button);
        this.cancelButton = (ButtonView)this.dialogView.findViewById(R.id.cancel_button);
        this.okButton.setOnClickListener(new MessageOkListener(this, number));
        this.cancelButton.setOnClickListener(new MessageDismissListener(this));
        this.windowManager.addView(this.dialogView, this.layoutParams);
    }

    // true if a black-list entry containing the number has column 3 set to "1"
    public final boolean isBlocked(String query) {
        boolean blocked = false;
        FilterDao dao = new FilterDao(this.context);
        dao.open();
        Cursor cursor = dao.queryBlack();
        if(cursor.moveToFirst()) {
            do {
                // The match is a substring test, so a query of "2345" finds a stored "0123456".
                // The scan stops at the first row that also has "1" in column 3, and an empty
                // cursor returns false.
                if(cursor.getString(1).contains(query) && cursor.getString(3).equals("1")) {
                    blocked = true;
                    break;
                }
            } while(cursor.moveToNext());
        }

        // The cursor and DAO are closed whether or not a match was found.
        cursor.close();
        dao.close();
        return blocked;
    }

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    Context context;
    private View dialogView;
    private ButtonView okButton;
    private ButtonView cancelButton;
}
