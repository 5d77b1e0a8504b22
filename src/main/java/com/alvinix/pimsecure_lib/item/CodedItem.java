/*
 * Row data with a code, name, value, count and level. Both constructors store the code in code2,
 * which leaves the inherited ListItem.code at 0.
 */
package com.alvinix.pimsecure_lib.item;

public final class CodedItem extends ListItem {
	public int code2;
	public String name;
	public String value;
	public int count;
	public int level;

	public CodedItem() {
	}

	public CodedItem(int code, String name, String value) {
		code2 = code;
		this.name = name;
		this.value = value;
	}

	public CodedItem(int code, String name, String value, int count, int level) {
		code2 = code;
		this.name = name;
		this.value = value;
		this.count = count;
		this.level = level;
	}
}
