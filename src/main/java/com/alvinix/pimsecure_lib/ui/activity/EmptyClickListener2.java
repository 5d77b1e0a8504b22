/*
 * Another no-op click listener for the dialog activity; a click on the view it is set on changes
 * nothing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
    final ShowDialogActivity activity;

    EmptyClickListener2(final ShowDialogActivity showdialogactivity) {
        this.activity = showdialogactivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
