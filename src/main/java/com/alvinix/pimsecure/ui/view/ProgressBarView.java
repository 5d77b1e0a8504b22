/*
 * Wraps layout_progressbar, which holds a progress bar and a percent label, and starts the looping
 * animation in the bar's progress layer as soon as it is constructed. setProgress sets the primary
 * and secondary progress to the same value and writes it as "N%". The constructor casts the
 * progress drawable to a LayerDrawable and the android.R.id.progress layer to an
 * AnimationDrawable, so any other drawable in the layout throws ClassCastException.
 */
package com.alvinix.pimsecure.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

public class ProgressBarView extends LinearLayout {

    private ProgressBar progressBar = null;

    private TextView progressText = null;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_progressbar, null);
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        addView(layout, params);
        progressBar = (ProgressBar) layout
                .findViewById(R.id.progressbar);
        progressText = (TextView) layout
                .findViewById(R.id.progress_text);

        LayerDrawable drawable = (LayerDrawable) progressBar
                .getProgressDrawable();
        AnimationDrawable ani = (AnimationDrawable) drawable
                .findDrawableByLayerId(android.R.id.progress);
        // setOneShot(false) makes the frame animation repeat until stopped rather than stop on its
        // last frame.
        ani.setOneShot(false);
        ani.start();
    }

    public final void setProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
            progressBar.setSecondaryProgress(percent);
            // A percent of 42 is shown as "42%".
            String text = percent + "%";
            progressText.setText(text);
        }
    }

    public final void hideText () {
        // GONE frees the label's space in the layout, unlike INVISIBLE.
        progressText.setVisibility(View.GONE);
    }

}
