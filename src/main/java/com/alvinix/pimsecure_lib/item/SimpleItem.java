/*
 * Row data with a name; the code goes to code3, not to ListItem.code.
 */
package com.alvinix.pimsecure_lib.item;

public final class SimpleItem extends ListItem {
	public int code3;
	public String name;

	public SimpleItem() {
	}

	public SimpleItem(int code, String name) {
		this.code3 = code;
		this.name = name;
	}
}
