/*
 * Cancel button of the add-to-trusted confirmation. It closes only that confirmation dialog, so
 * the span's own dialog and the host activity stay open for another choice.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class DismissClickListener2 implements View.OnClickListener {
    final TrustedListClickableSpan span;
    private final BaseDialog dialog;

    DismissClickListener2(final TrustedListClickableSpan trustedListClickableSpan, final BaseDialog dialog1) {
        this.span = trustedListClickableSpan;
        this.dialog = dialog1;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
