package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog of a download: a bar and a percentage under the title, with a cancel button.
 * Progress counts in percent, from 0 to 100.
 */
public class DownloadProgressDialog extends BaseDialog {

	private final ProgressBar progressBar;
	private final TextView percentView;
	private int progress;

	public DownloadProgressDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		percentView = new TextView(context);
		layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(percentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setProgress(0);
	}

	/**
	 * The button under the bar; its listener stops the download.
	 */
	public void setCancelButton(int resId, View.OnClickListener listener) {
		setNeutralButton(resId, listener);
	}

	/**
	 * Called when the dialog is closed with the back key.
	 */
	public void setOnCloseListener(View.OnClickListener listener) {
		setOnBackListener(listener);
	}

	/**
	 * Sets the progress in percent; values beyond 0..100 are clamped.
	 */
	public void setProgress(int percent) {
		progress = Math.max(0, Math.min(100, percent));
		progressBar.setProgress(progress);
		percentView.setText(progress + "%");
	}

	/**
	 * One more percent downloaded.
	 */
	public void incrementProgress() {
		setProgress(progress + 1);
	}

	public int getProgress() {
		return progress;
	}
}
