/*
 * Acts as an underlined clickable link on the remote-wipe demo screen. A click starts the given
 * intent only if an anti-theft password exists; otherwise a not-ready toast appears.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;

public final class RemoteWipeLinkSpan extends ClickableSpan
{
    final AntiTheftRemoteWipeDemoActivity activity;
    // -1 means the paint's link color is used
    int color = -1;
    /**
     * The context is used both to start the activity and to show the toast. The activity field is
     * used only to read the password.
     */
    private Context context;
    private Intent intent;

    public RemoteWipeLinkSpan(AntiTheftRemoteWipeDemoActivity paramAntiTheftRemoteWipeDemoActivity, Context paramContext, Intent paramIntent)
    {
        this.activity = paramAntiTheftRemoteWipeDemoActivity;
        this.context = paramContext;
        this.intent = paramIntent;
    }

    @Override
    public final void onClick(View paramView)
    {
        if (this.activity.manager.getAntitheftPassword().length() > 0)
            this.context.startActivity(this.intent);
        else
            Toast.makeText(this.context, R.string.antiTheftNotReady, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void updateDrawState(TextPaint paramTextPaint)
    {
        // The color field is package-visible, so code in this package can change it before the
        // text is drawn. Any value other than -1 overrides the link color, and the underline is
        // set in both cases.
        if (this.color == -1)
            paramTextPaint.setColor(paramTextPaint.linkColor);
        else
            paramTextPaint.setColor(this.color);
        paramTextPaint.setUnderlineText(true);
    }
}
