/*
 * Row that holds one text; the second constructor also sets the inherited clickListener for the
 * row.
 */
package com.alvinix.pimsecure_lib.item;

import android.view.View;

public final class TextItem extends ListItem {
	public String text;

	public TextItem(String text) {
		this.text = text;
	}

	public TextItem(String text, View.OnClickListener clickListener) {
		this.text = text;
		this.clickListener = clickListener;
	}
}
