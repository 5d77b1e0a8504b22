/*
 * Confirms adding the span's package to the trusted list. It records the package and broadcasts
 * the change with the package name and type. It cancels the related notification when there is
 * one, then closes both dialogs and the host activity.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;

final class AddTrustedClickListener implements View.OnClickListener {
    final TrustedListClickableSpan span;
    private final BaseDialog dialog;

    AddTrustedClickListener(final TrustedListClickableSpan trustedListClickableSpan, final BaseDialog dialog1) {
        this.span = trustedListClickableSpan;
        this.dialog = dialog1;
    }

    @Override
    public final void onClick(final View view) {
        TrustedPackages.addTrustedPackage(this.span.context, this.span.packageName);
        final Intent intent = new Intent("com.alvinix.pimsecure_lib.add_trusted_list");
        intent.putExtra("package_name", this.span.packageName);
        intent.putExtra("type", this.span.type);
        this.span.activity.activity.sendBroadcast(intent);
        // A notification id of 0 means there is no notification to cancel. The cancel runs on its
        // own new thread.
        if (this.span.notificationId != 0) {
            new Thread(new CancelNotificationRunnable2(this)).start();
        }
        this.dialog.dismiss();
        this.span.dialog.dismiss();
        this.span.activity.activity.finish();
    }
}
