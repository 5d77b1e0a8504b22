/*
 * Underlined clickable span on the anti-theft settings screen that opens a fixed remote-capture
 * help page in whichever app handles ACTION_VIEW for that address.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class HelpLinkSpan extends ClickableSpan {
	/**
	 * Minus one keeps the paint's default link color; any other value replaces it.
	 */
	int color = -1;

	private HelpLinkSpan(final AntiTheftSettingActivity activity,
			final Context context, byte unused) {
		super();
		this.activity = activity;
		this.context = context;
	}

	public HelpLinkSpan(final AntiTheftSettingActivity activity,
			final Context context) {
		this(activity, context, (byte) 0);
	}

	@Override
	public final void onClick(final View v) {
		Uri uri = Uri
				.parse("http://help.vendor.example/topic-162-1-508-5856-Anti-Theft.html#remote_capture");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Starting from context means it must allow activity starts without
		// FLAG_ACTIVITY_NEW_TASK, as an Activity does.
		context.startActivity(intent);
	}

	@Override
	public final void updateDrawState(final TextPaint ds) {
		if (color == -1) {
			ds.setColor(ds.linkColor);
		} else {
			ds.setColor(color);
		}
		ds.setUnderlineText(true);
	}

	private Context context;
	final AntiTheftSettingActivity activity;
}
