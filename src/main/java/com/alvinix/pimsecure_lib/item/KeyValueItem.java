/*
 * Row data that pairs a key and a value, with an optional order.
 */
package com.alvinix.pimsecure_lib.item;

public final class KeyValueItem extends ListItem {
	public String key;
	public String value;

	public KeyValueItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public KeyValueItem(int order, String key, String value) {
		this.order = order;
		this.key = key;
		this.value = value;
	}

	/**
	 * Hash and equality use only the inherited code; the constructors leave it at 0, so these
	 * items compare equal until code is set.
	 */
	public final int hashCode() {
		return (new StringBuilder()).append(code)
				.toString().hashCode();
	}

	/**
	 * obj must be a non-null KeyValueItem.
	 */
	public final boolean equals(Object obj) {
		KeyValueItem itemKeyValue = (KeyValueItem) obj;
		return code == itemKeyValue.code;
	}
}
