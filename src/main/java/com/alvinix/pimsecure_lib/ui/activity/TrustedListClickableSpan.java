/*
 * Makes a link in the dialog text that offers to trust a package. A click checks the stored
 * trusted list. An already trusted package only gets a toast; any other package opens a
 * confirmation dialog. That dialog's confirm button runs AddTrustedClickListener, and its cancel
 * button closes just that dialog. The package-private fields carry the context, package, outer
 * dialog, type and notification id that those listeners read.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;

import java.util.List;

final class TrustedListClickableSpan extends ClickableSpan {
    final ShowDialogActivity activity;
    /**
     * -1 means no custom color; updateDrawState then falls back to the paint's own link color.
     */
    int linkColor = -1;
    Context context;
    String packageName;
    BaseDialog dialog;
    int type;
    int notificationId;

    /**
     * The trailing byte is not used; the public constructor passes 0 and delegates here.
     */
    private TrustedListClickableSpan(final ShowDialogActivity showdialogactivity1, final Context context1, final String s, final BaseDialog basedialog, final int i, final int j, final byte b) {
        this.activity = showdialogactivity1;
        this.context = context1;
        this.packageName = s;
        this.dialog = basedialog;
        this.type = i;
        this.notificationId = j;
    }

    public TrustedListClickableSpan(final ShowDialogActivity showdialogactivity1, final Context context1, final String s, final BaseDialog basedialog, final int i, final int j) {
        this(showdialogactivity1, context1, s, basedialog, i, j, (byte) 0);
    }

    @Override
    public final void onClick(final View view) {
        final List<String> trustedPackageNames = TrustedPackages.getTrustedPackageNames(this.context);
        // A null list from TrustedPackages is treated as an empty one, so the confirmation is
        // shown.
        if (trustedPackageNames != null && trustedPackageNames.contains(packageName)) {
            Toast.makeText(context, R.string.already_trusted_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            final BaseDialog baseDialog = new BaseDialog(this.context);
            baseDialog.setTitle(R.string.add_trusted_title);
            baseDialog.setMessage(this.context.getString(R.string.add_trusted_message));
            baseDialog.setPositiveButton(R.string.button_confirm, new AddTrustedClickListener(this, baseDialog), 31);
            baseDialog.setNeutralButton(R.string.button_cancel, new DismissClickListener2(this, baseDialog));
            baseDialog.show();
        }
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        if (this.linkColor == -1) {
            textPaint.setColor(textPaint.linkColor);
        } else {
            textPaint.setColor(this.linkColor);
        }
        // The link is underlined whichever color is chosen.
        textPaint.setUnderlineText(true);
    }
}
