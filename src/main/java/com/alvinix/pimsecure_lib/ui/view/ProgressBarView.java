/*
 * Wraps an inflated layout holding one ProgressBar and lets callers set or read its value.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

/**
 * Report progress
 * 
 */

public class ProgressBarView extends LinearLayout {
	
	/**
	 * Progress bar
	 */
	private ProgressBar progressBar = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ProgressBarView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Construct progress bar view
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		
		// The layout is inflated without a parent, then added to fill this view; progressBar stays
		// null if the layout has no view with that id.
		View layout = LayoutInflater.from(context).inflate(
				R.layout.progressBarView, null);
		addView(layout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
	}

	/**
	 * Set progress
	 * 
	 * @param progress
	 */
	public final void setProgress(int progress) {
		// Does nothing until a bar exists; primary and secondary progress are always set to the
		// same value.
		if (progressBar != null) {
			progressBar.setProgress(progress);
			progressBar.setSecondaryProgress(progress);
			new StringBuilder(String.valueOf(progress)).append("%").toString();
		}
	}
	
	public final int getProgress() {
		// Unlike setProgress, this assumes the bar exists, and it logs the current value on every
		// read.
		AppLogger.log("antivirus", progressBar.getProgress() + "");
		return progressBar.getProgress();
	}

}
