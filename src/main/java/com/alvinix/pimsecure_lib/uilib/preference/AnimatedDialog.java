/*
 * A dialog with an animated icon, a message and an optional extra line. Its dismissal is
 * reference-counted: each dismiss call lowers count under lock, and the window closes only once
 * count reaches zero or less. Both constructors set count, mark the dialog showing and register a
 * shutdown receiver, and the closing dismiss unregisters that receiver. ShowListener starts the
 * icon animation when the dialog appears, and onStop stops it.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.ExtraIds;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

public final class AnimatedDialog extends Dialog
{
    /**
     * The number of holders still using the dialog. It is guarded by lock, and dismiss closes the
     * window only when it drops to zero or below.
     */
    private int count = 0;

    protected AnimationDrawable animation;

    boolean showing;

    private Context context;

    private BroadcastReceiver shutdownReceiver = new ShutdownReceiver(this);

    protected final byte[] lock = new byte[] { };

    /**
     * Read once in onCreate, so it must be set before the dialog is first shown.
     */
    protected boolean extraVisible = false;

    protected TextView messageView;
    protected TextView extraView;
    protected ImageView iconView;
    protected String message;

    public AnimatedDialog(Context context)
    {
        super(context, ExtraIds.extraId);

        synchronized (lock)
        {
            count = 1;
            AppLogger.log("Dialog", "" + count);
        }

        register(context);
    }

    /**
     * With count 3, the first two dismiss calls only log 2 and 1, and the third closes the dialog.
     */
    public AnimatedDialog(Context context, int count)
    {
        super(context, ExtraIds.extraId);

        synchronized (lock)
        {
            this.count = count;
            AppLogger.log("Dialog", "" + count);
        }

        register(context);
    }

    /**
     * Returns the dialog's own flag, not the window state, so a shutdown broadcast makes this
     * false even while the window is still up.
     */
    @Override
    public final  boolean isShowing()
    {
        return showing;
    }

    private void register(Context context)
    {
        // showing becomes true at construction, so isShowing reports true before show has been
        // called.
        showing = true;
        this.context = context;

        context.registerReceiver(shutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
    }

    @Override
    protected final void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        setContentView(R.layout.animatedDialog);

        messageView = (TextView)findViewById(R.id.dialogMessage);
        extraView = (TextView)findViewById(R.id.dialogExtra);
        iconView = (ImageView)findViewById(R.id.dialogIcon);

        // A message set before the first show is applied here. A later setMessage only stores the
        // string.
        if (message != null)
        {
            messageView.setText(message);
        }

        extraView.setVisibility(extraVisible ? View.VISIBLE : View.GONE);

        setOnShowListener(new ShowListener(this));
    }

    @Override
    protected final void onStop()
    {
        if (animation != null)
        {
            animation.stop();
        }
    }

    public final void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public final void dismiss()
    {
        synchronized (lock)
        {
            count--;

            AppLogger.log("Dialog", "" + count);

            // Only really dismissed once every holder has released it
            if (count <= 0)
            {
                super.dismiss();

                showing = false;

                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. The exception is printed and ignored, so a further dismiss at count
                // below zero does not crash.
                try
                {
                    context.unregisterReceiver(shutdownReceiver);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
