/*
 * Underlined clickable text span on the anti-theft photo demo screen that starts its intent only
 * once an anti-theft password is stored, and otherwise shows a settings-not-ready toast.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;

final class ConditionalIntentSpan extends ClickableSpan {
	/**
	 * Minus one means no custom color, and updateDrawState then uses the paint's default link
	 * color; any other value replaces it.
	 */
	int linkColor = -1;

	private ConditionalIntentSpan(final AntiTheftTakePhotoesDemoActivity activity,
			final Context context, final Intent intent, byte unused) {
		super();
		this.activity = activity;
		this.context = context;
		this.intent = intent;
	}

	public ConditionalIntentSpan(final AntiTheftTakePhotoesDemoActivity activity,
			final Context context, final Intent intent) {
		this(activity, context, intent, (byte) 0);
	}

	@Override
	public final void onClick(final View widget) {
		// An empty stored password blocks the intent, so the demo cannot start before setup.
		if (activity.settings.getAntitheftPassword().length() > 0) {
			context.startActivity(intent);
		} else {
			Toast.makeText(this.context, R.string.settings_not_ready,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void updateDrawState(final TextPaint ds) {
		if (linkColor == -1) {
			ds.setColor(ds.linkColor);
		} else {
			ds.setColor(linkColor);
		}
		ds.setUnderlineText(true);
	}

	private Intent intent;
	private Context context;
	final AntiTheftTakePhotoesDemoActivity activity;
}
