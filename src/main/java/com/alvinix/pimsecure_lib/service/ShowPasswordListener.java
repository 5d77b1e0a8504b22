/*
 * Click handler that fills the anti-theft lock view's password panel with its icon, title and a
 * message containing the stored password, then shows it. In demo mode the title gets a demo label
 * and the password is masked. A HideViewListener is attached to the panel's button so it can hide
 * the panel again.
 */
package com.alvinix.pimsecure_lib.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

final class ShowPasswordListener implements View.OnClickListener {

	ShowPasswordListener(AntiTheftService antiTheftService) {
		service = antiTheftService;
	}

	@Override
	public final void onClick(View view) {
		// Whatever string settings stores is shown as-is in the message.
		String password = service.settings.getAntitheftPassword();
		View panel = service.lockView.findViewById(R.id.password_panel);
		ImageView imageView = (ImageView) panel.findViewById(R.id.password_panel_icon);
		TextView titleText = (TextView) panel.findViewById(R.id.password_panel_title);
		imageView.setImageResource(R.drawable.password_panel_icon);
		titleText.setText(R.string.password_panel_title);
		// Demo mode shows six asterisks instead of the stored value and appends " (label)" to the
		// title.
		if (service.action.equals("demo")) {
			titleText.setText(service.getString(R.string.password_panel_title)
											+ String.format(" (%s)", service.getString(R.string.demo_label)));
			password = "******";
		}
		String message = service.getString(R.string.password_panel_message, password);
		TextView textView = (TextView) panel.findViewById(R.id.password_panel_text);
		textView.setText(message);
		ButtonView closeButton = (ButtonView) panel.findViewById(R.id.password_panel_button);
		// A new HideViewListener replaces the button's previous one on every click, so listeners
		// do not pile up.
		closeButton.setOnClickListener(new HideViewListener(this,panel));
		// The panel is shown only after all its content is set.
		panel.setVisibility(View.VISIBLE);
	}
	final AntiTheftService service;

}
