/*
 * Links the enable checkbox to the optional panel: checking shows it and unchecking hides it. In
 * both cases the switcher's tag is updated and the label listener is invoked, so the switcher text
 * matches the checkbox.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordDialogView owner;
LinearLayout panel;
ToggleLabelClickListener toggleHandler;
TextSwitcher switcher;

public ToggleCheckListener(PasswordDialogView owner, LinearLayout linearlayout,
		ToggleLabelClickListener toggleListener, TextSwitcher textswitcher) {
	this.owner = owner;
	panel = linearlayout;
	toggleHandler = toggleListener;
	switcher = textswitcher;
}

public final void onCheckedChanged(CompoundButton compoundbutton,
		boolean flag) {
	if (flag) {
		panel.setVisibility(android.view.View.VISIBLE);
		// The tag must be written before the handler runs, because the handler reads it to pick
		// the on or off label.
		switcher.setTag(Boolean.valueOf(true));
		toggleHandler.onClick(switcher);
	} else {
		panel.setVisibility(android.view.View.GONE);
		switcher.setTag(Boolean.valueOf(false));
		toggleHandler.onClick(switcher);
	}
}
}
