/*
 * Clickable span that starts a stored Intent from the given context when tapped, and draws itself
 * underlined in a link color.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

public final class IntentLinkSpan extends ClickableSpan {
	// -1 keeps the paint's default link color
	int linkColor;
	private Context context;
	private Intent intent;

	private IntentLinkSpan(Context context1, Intent intent1, byte byte0) {
		linkColor = -1;
		context = context1;
		intent = intent1;
	}

	public IntentLinkSpan(Context context1, Intent intent1) {
		this(context1, intent1, (byte) 0);
	}

	public final void onClick(View view) {
		// In debug mode the context is also passed to BaseUIActivity.finishIfNeeded after the
		// launch. Otherwise the launch is the only effect.
		if (ComodoPimApplication.debugMode) {
			context.startActivity(intent);
			BaseUIActivity.finishIfNeeded(context);
		} else {
			context.startActivity(intent);
		}
	}

	public final void updateDrawState(TextPaint textpaint) {
		// A linkColor of -1 falls back to the paint's own linkColor, so the span follows the theme
		// unless the field is set.
		if (linkColor == -1) {
			textpaint.setColor(textpaint.linkColor);
		} else {
			textpaint.setColor(linkColor);
		}
		textpaint.setUnderlineText(true);
	}
}
