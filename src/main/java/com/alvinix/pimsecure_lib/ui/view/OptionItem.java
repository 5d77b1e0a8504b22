/*
 * Mutable row model for MoreOptionsView; a null indicator makes the row's indicator image
 * invisible.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.graphics.drawable.Drawable;

public final class OptionItem {
	final MoreOptionsView owner;

	public Drawable icon;
	public Drawable indicator;
	public String title;
	
	public OptionItem(MoreOptionsView optionsView) {
		super();
		owner = optionsView;
	}

}
