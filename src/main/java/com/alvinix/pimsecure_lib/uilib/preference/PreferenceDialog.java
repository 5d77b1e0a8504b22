package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * A dialog that shows while work runs: a spinning progress wheel and a message. Workers that run
 * under it read isShowing() to learn whether the user closed it (a closed dialog cancels them).
 */
public class PreferenceDialog extends BaseDialog {
	private final TextView messageText;

	public PreferenceDialog(Context context) {
		super(context);
		setTitle(R.string.progress_title);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		ProgressBar wheel = new ProgressBar(context);
		wheel.setIndeterminate(true);
		row.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		messageText = new TextView(context);
		messageText.setTextSize(17);
		messageText.setPadding(pad, 0, 0, 0);
		row.addView(messageText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(row);
		setCanceledOnTouchOutside(false);
	}

	/** Sets the text beside the progress wheel (the wheel stays). */
	public final void setMessageText(String message) {
		messageText.setText(message);
		messageText.setVisibility(message == null ? View.GONE : View.VISIBLE);
	}

	/** Keeps the wheel: the message goes beside it. */
	@Override
	public void setMessage(String message) {
		setMessageText(message);
	}

	public final void setLoadingText(String message) {
		setMessageText(message);
	}

	public final String getMessageText() {
		return messageText.getText().toString();
	}
}
